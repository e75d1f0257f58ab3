/*
 * Part of the stand-in server (see StandInServer): the paths of this area.
 */
package standin.server;

class Accounts {
    static void register(StandInServer server) {
    }
}
