/*
 * Builds the sign-in API description once, when the class is first loaded: a shared builder and
 * client key, and an API named "SignIn.API" that is registered with its own SignInCoreKey rather
 * than CLIENT_KEY.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

import api.SignInApi;

public final class SignInApis {
    public static final SignInBuilder BUILDER;
    public static final SignInKey CLIENT_KEY;
    public static final SignInApi API;

    static {
        SignInApi.SignInCoreKey getClientKey = new SignInApi.SignInCoreKey<>();
        BUILDER =  new SignInBuilder();
        CLIENT_KEY = new SignInKey();
        new Scope("profile");
        new Scope("email");
        API = new SignInApi<>("SignIn.API", BUILDER, getClientKey);
    }
}
