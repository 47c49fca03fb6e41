// Stand-in for the app's backend servers (test double, plain JDK): registers every area's routes.
package backend;

final class Areas {
    private Areas() {}

    static void registerAll() {
        Accounts.register();
        Social.register();
        Community.register();
        Misc.register();
        Cars.register();
        Telemetry.register();
        Places.register();
        Riding.register();
        OpenApi.register();
        Seed.load();
    }
}
