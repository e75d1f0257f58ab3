/*
 * Part of the stand-in server (see StandInServer): the goods list. Types and goods come from the
 * small data file stubs/server/data/goods.json; each good's picture and page are files in
 * stubs/server/data/files, served under /files/ and answered as full URLs.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

class Shop {
    static void register(final StandInServer server) throws IOException {
        File data = new File("stubs/server/data");
        for (File file : new File(data, "files").listFiles()) {
            Files.copy(file.toPath(), new File(server.filesDir, file.getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        final String json = new String(Files.readAllBytes(new File(data, "goods.json").toPath()),
                StandardCharsets.UTF_8);
        server.endpoints.put("/sleep/app/goodslist", new StandInServer.Endpoint() {
            public Object answer(StandInServer.Form f) {
                JsonObject list = JsonParser.parseString(json).getAsJsonObject();
                for (JsonElement goods : list.getAsJsonArray("goods")) {
                    JsonObject g = goods.getAsJsonObject();
                    g.addProperty("pic", StandInServer.HOST + "/files/" + g.get("pic").getAsString());
                    g.addProperty("target", StandInServer.HOST + "/files/" + g.get("target").getAsString());
                }
                return StandInServer.reply(0, "ok", list);
            }
        });
    }
}
