/* Stand-in backend, files: /app/user/upload keeps the multipart part `file` and answers {uploadNo, uploadUrl};
 * the Server serves the bytes back at GET BASE_URL + uploadUrl. The "uploads" table maps uploadNo -> uploadUrl. */
package backend;

import java.util.HashMap;
import java.util.Map;

final class FilePaths {
    static void register(Server s) {
        s.on("/app/user/upload", c -> {
            Call.Part part = c.file("file");
            if (part == null) throw c.fail("请选择文件");
            String name = part.filename();
            String uploadNo = c.store().next("F");
            String uploadUrl = "/file/" + uploadNo + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            c.store().files.put(uploadUrl, part.bytes());
            Map<String, Object> record = new HashMap<>(Map.of("uploadNo", uploadNo, "uploadUrl", uploadUrl));
            c.store().table("uploads").add(record);
            return record;
        });
    }
}
