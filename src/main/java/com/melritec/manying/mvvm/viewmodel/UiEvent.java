/*
 * Holds the title, numeric code and message posted together through AppViewModel's dialog and
 * alert channels.
 */
package com.melritec.manying.mvvm.viewmodel;

public class UiEvent {
    public String title;
    public int code;
    public String message;

    public UiEvent(String title, int code, String message) {
        this.title = title;
        this.code = code;
        this.message = message;
    }
}
