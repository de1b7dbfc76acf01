/*
 * Carries one string payload, null until set, passed along with IResult callbacks.
 */
package com.milador.dreamglasssdk.sdk;

/**
 * @ 功能描述: 回调给 IResult 的结果
 **/
public class DGData {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
