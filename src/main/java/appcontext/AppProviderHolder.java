/*
 * Lazily creates one shared holder that forwards both AppProvider calls to a replaceable delegate
 * provider. Until setDelegate receives a provider, getFactory and getAppContext return null rather
 * than failing.
 */
package appcontext;

import android.content.Context;

import factory.AppFactory;

public class AppProviderHolder implements AppProvider{

    public static AppProviderHolder sInstance;
    public AppProvider delegate;

    public static AppProviderHolder getInstance() {
        if (sInstance == null) {
            synchronized (AppProviderHolder.class) {
                if (sInstance == null) {
                    sInstance = new AppProviderHolder();
                }
            }
        }
        return sInstance;
    }

    @Override
    public AppFactory getFactory() {
        if (delegate == null) {
            return null;
        }

        return delegate.getFactory();
    }

    public AppProvider getDelegate() {
        return delegate;
    }

    /**
     * The delegate is read on every getter call, so a new one takes effect on the next call, and
     * null makes both getters return null again.
     */
    public void setDelegate(AppProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public Context getAppContext() {

        if (delegate == null) {
            return null;
        }

        return delegate.getAppContext();
    }

}
