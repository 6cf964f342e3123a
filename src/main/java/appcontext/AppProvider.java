/*
 * Contract for obtaining the shared AppFactory and an Android Context.
 */
package appcontext;

import android.content.Context;

import factory.AppFactory;

public interface AppProvider {

    AppFactory getFactory();

    Context getAppContext();

}
