package factory;

/**
 * App-wide factory handed out by AppProvider.getFactory. It declares no members yet.
 */
public class AppFactory {
}
