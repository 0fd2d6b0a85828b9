package backend;

import com.google.gson.JsonElement;

/** Backend replacement, sign-in extras: remember me and touch login, two-factor codes, forgot user id / password, change password, registration. */
final class SignIn implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        switch (endpoint) {
            default:
                return null;
        }
    }
}
