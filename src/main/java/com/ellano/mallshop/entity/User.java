package com.ellano.mallshop.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The local User table; OrmLite needs at least one column, so it holds just the row id.
 */
@DatabaseTable
public class User {
    @DatabaseField(generatedId = true)
    private int id;
}
