/*
 * Stand-in for the SMS gateway the app's server sends login codes through: a message is printed
 * instead of sent, and the last code per phone is kept for whoever runs the server in-process.
 */
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SmsGateway {

    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();

    void send(String mobile, String code) {
        System.out.println("SMS to " + mobile + ": 您的验证码是 " + code);
        lastCodes.put(mobile, code);
    }

    public String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }
}
