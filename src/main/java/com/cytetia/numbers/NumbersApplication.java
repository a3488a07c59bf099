package com.cytetia.numbers;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseUser;

/**
 * Sets up Parse against the server that the settings in res/values name, with an automatic user
 * so that a current user is always there.
 */
public class NumbersApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
        ParseUser.enableAutomaticUser();
    }
}
