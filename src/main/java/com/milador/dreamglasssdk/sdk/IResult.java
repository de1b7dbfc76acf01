/*
 * Callback for SDK results; dgData is null when nothing is returned.
 */
package com.milador.dreamglasssdk.sdk;

public interface IResult {
    void onResult(boolean isSuccess,DGData dgData );
}
