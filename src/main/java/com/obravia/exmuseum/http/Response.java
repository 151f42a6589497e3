/*
 * Holds a server reply parsed from a JSON object with desc, state, content and error fields.
 * setJson, which the one-argument constructor calls, fills these from the text. The three-argument
 * constructor sets desc, state and content directly. isSuccessful and isState both return state,
 * which stays false unless it is set or parsed as true.
 */
package com.obravia.exmuseum.http;

import com.obravia.exmuseum.util.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
    private static final String TAG = HttpDataHelper.class.getSimpleName();
    private String desc;
    private boolean state = false;
    private String content;
    private String error;
    private String json;

    public static final int FAILURE = 0;
    public static final int SUCCEED = 1;
    public static final int JSON_ERROR = 2;
    public static final int EXCEPTION_ERROR = 3;
    public static final int RQEUST_CANCEL = 4;
    public static final int SERVICE_NOT_FOUND = 5;


    public Response() {
    }

    public Response(String json) {
        setJson(json);
    }

    public Response(String desc, boolean state, String content) {
        this.desc = desc;
        this.state = state;
        this.content = content;
    }

    public boolean isSuccessful() {
        return state;
    }


    /**
     * Missing keys give empty strings and false, because optString and optBoolean return defaults
     * instead of throwing. If the text is not a JSON object, only desc changes, to the parse-error
     * message, and the stack trace is logged. The other fields keep their earlier values, so state
     * stays false on a new instance.
     */
    public void setJson(String json) {
        this.json = json;
        try {
            JSONObject jsonObject = new JSONObject(json);
            desc = jsonObject.optString("desc");
            state = jsonObject.optBoolean("state");
            this.content = jsonObject.optString("content");
            error = jsonObject.optString("error");
        } catch (JSONException e) {
            desc = "json解析错误";
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            LogUtils.e(TAG, writer.toString());
        }
    }

    public String getJson() {
        return json;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "Response{" +
                "desc='" + desc + '\'' +
                ", state=" + state +
                ", content='" + content + '\'' +
                ", error='" + error + '\'' +
                ", json='" + json + '\'' +
                '}';
    }
}
