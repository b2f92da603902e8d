/*
 * One entry of the messages list: code and text strings plus a nested Data object, each bound by
 * @SerializedName to the JSON key of the same name.
 */
package com.school.itacschool.dbModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Message extends RealmObject {

    @Expose
    @SerializedName("code")
    private String code ;

    @Expose
    @SerializedName("text")
    private String  text;

    /**
     * A single linked Realm object rather than a list; it stays null when the JSON has no data
     * key.
     */
    @Expose
    @SerializedName("data")
    private Data data ;

    public Message(){
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
