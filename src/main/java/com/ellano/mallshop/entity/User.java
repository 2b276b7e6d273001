package com.ellano.mallshop.entity;

/**
 * Has no fields or methods, so instances carry no data.
 */
public class User {
}
