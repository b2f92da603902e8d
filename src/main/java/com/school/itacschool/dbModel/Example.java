/*
 * Top of the response tree. Gson maps the JSON keys messages and resultCode here, and each Message
 * holds a Data, which holds OrgsDetail, StudentsDetail and TripsDetail lists in turn. Realm can
 * persist the whole tree.
 */
package com.school.itacschool.dbModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Example extends RealmObject {

    @Expose
    @SerializedName("messages")
    private RealmList<Message> messages ;

    @Expose
    @SerializedName("resultCode")
    private String resultCode ;

    /**
     * A new instance has a null messages list, so getMessages returns null until a list is set.
     */
    public Example(){
        // RealmObject subclasses must have an empty constructor
        this.messages = null;
    }

    public RealmList<Message> getMessages() {
        return messages;
    }

    public void setMessages(RealmList<Message>  messages) {
        this.messages = messages;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

}
