/*
 * Opens mallshop.db through OrmLite, creating the User table when the database is first created.
 * getInstance hands out one lazily built, double-checked instance based on the application
 * context. DAOs are cached by class simple name, so repeated getDao calls for a class return the
 * same object.
 */
package com.ellano.mallshop.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ellano.mallshop.MyApplication;
import com.ellano.mallshop.entity.User;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "mallshop.db";
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper instance;
    /**
     * Keyed by the class's simple name only, not its full name.
     */
    private Map<String,Dao> daoMap=new HashMap<String, Dao>();
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DatabaseHelper getInstance(){
        if(instance==null){
            synchronized (DatabaseHelper.class){
                if(instance==null){
                    instance=new DatabaseHelper(MyApplication.getAppContext());
                }
            }
        }
        return  instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try{
            TableUtils.createTable(connectionSource,User.class);

        }catch (SQLException e){e.printStackTrace();}
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Any version change drops the table first, so existing User rows are discarded.
        if(oldVersion!=newVersion){
            try{
                // Any version change drops the User table and creates it anew.
                TableUtils.dropTable(connectionSource,User.class,true);
                onCreate(db,connectionSource);

            }catch (SQLException e){e.printStackTrace();}
        }
    }

    @Override
    public void close() {
        super.close();
        Set<String> keySet=daoMap.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()){
            Dao dao=daoMap.get(iterator.next());
            dao=null;
        }
    }

    @Override
    public  synchronized  Dao getDao(Class clazz) throws SQLException {
        Dao dao=null;
        String className=clazz.getSimpleName();
        if(daoMap.containsKey(className)){
                dao=daoMap.get(className);
        }
        if(dao==null){
            dao=super.getDao(clazz);
            daoMap.put(className,dao);
        }
        return dao;
    }
}
