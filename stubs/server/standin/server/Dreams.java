/*
 * Part of the stand-in server (see StandInServer): the dream look-up API. It searches the small
 * data file stubs/server/data/dreams.json for every meaning whose keyword matches the form field
 * `dream`.
 */
package standin.server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Dreams {
    static final String PATH = "/lamp_api/index.php/api/oneiromancy";

    static void register(final StandInServer server) throws IOException {
        String json = new String(Files.readAllBytes(new File("stubs/server/data/dreams.json").toPath()),
                StandardCharsets.UTF_8);
        final List<Map<String, String>> dreams = server.gson.fromJson(json,
                new TypeToken<List<Map<String, String>>>() { }.getType());
        server.endpoints.put(PATH, new StandInServer.Endpoint() {
            public Object answer(StandInServer.Form f) {
                String keyword = f.get("dream");
                List<String> found = new ArrayList<>();
                for (Map<String, String> dream : dreams) {
                    if (keyword != null && !keyword.isEmpty()
                            && (dream.get("keyword").contains(keyword) || keyword.contains(dream.get("keyword")))) {
                        found.add(dream.get("meaning"));
                    }
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                if (found.isEmpty()) {
                    reply.put("status", 4);
                    reply.put("notice", "没有找到与“" + keyword + "”有关的解梦");
                } else {
                    reply.put("status", 1);
                    reply.put("dream", found);
                }
                return reply;
            }
        });
    }
}
