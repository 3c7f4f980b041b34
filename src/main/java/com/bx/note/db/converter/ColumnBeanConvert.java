/*
 * Lets greenDAO keep a ColumnBean in one text column. It writes the bean as a JSON string with
 * Gson and parses that string back on read. Null passes through as null in both directions.
 */
package com.bx.note.db.converter;

import com.bx.note.bean.ColumnBean;
import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ColumnBeanConvert implements PropertyConverter<ColumnBean,String> {

    @Override
    public ColumnBean convertToEntityProperty(String databaseValue) {
        if(databaseValue == null)
            return null;
        // A fresh Gson is built on each call, and malformed JSON in the column makes fromJson
        // throw instead of returning null.
        return new Gson().fromJson(databaseValue,ColumnBean.class);
    }

    @Override
    public String convertToDatabaseValue(ColumnBean entityProperty) {
        if(entityProperty == null){
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
