/*
 * Converts a list of LabelBean to and from a JSON string so greenDAO can keep the whole list in
 * one text column. Null maps to null both ways.
 */
package com.bx.note.db.converter;

import com.bx.note.bean.LabelBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LabelBeanConvert implements PropertyConverter<List<LabelBean>,String> {

    @Override
    public List<LabelBean> convertToEntityProperty(String databaseValue) {
        if(databaseValue == null)
            return null;
        // The TypeToken subclass carries the full List<LabelBean> type at runtime, so each array
        // element is parsed into a LabelBean.
        return new Gson().fromJson(databaseValue,new TypeToken<List<LabelBean>>(){
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<LabelBean> entityProperty) {
        if(entityProperty == null){
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
