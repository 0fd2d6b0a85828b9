/*
 * On each result, casts it to results.Result and reads ScreenState.code; a result of another type
 * throws ClassCastException.
 */
package app.listener;

public final class ResultCallback implements results.Callback {

    @Override
    public final void onResult(Object result) {
        results.Result result1 = (results.Result) result;
        int s = ScreenState.code;
    }
}
