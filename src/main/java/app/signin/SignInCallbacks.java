/*
 * Adds sign-in outcome, completed account, connection failure and suspension callbacks to the
 * SignInApi connection callbacks.
 */
package app.signin;

import auth.SignInResult;

import api.SignInApi;

import common.ConnectionResult;

public interface SignInCallbacks extends SignInApi.ConnectionCallbacks{
    void onSignInResult(ConnectionResult status, boolean success);

    void onSignInCompleted(SignInResult googleUserAccount);

    void onConnectionFailed();

    void onConnectionSuspended();
}
