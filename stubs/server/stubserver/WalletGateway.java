/* Part of the stand-in server (see StubServer). */
package stubserver;

final class WalletGateway {
    static void install(StubServer server) {
    }
}
