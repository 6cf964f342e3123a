package startup;

import android.app.Application;
import android.content.Context;

import appcontext.AppProvider;
import appcontext.AppProviderHolder;
import factory.AppFactory;

/**
 * 应用启动初始化
 */
public final class AppInit {

    /**
     * Makes the application the delegate of AppProviderHolder: getAppContext gives the
     * application and getFactory one AppFactory made here.
     */
    public static void init(final Application application) {
        final AppFactory factory = new AppFactory();
        AppProviderHolder.getInstance().setDelegate(new AppProvider() {
            @Override
            public AppFactory getFactory() {
                return factory;
            }

            @Override
            public Context getAppContext() {
                return application;
            }
        });
    }
}
