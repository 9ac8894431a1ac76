// The program's start (stand-in host, not part of the mod): boots the mod, joins one player (an
// operator), then reads lines from standard input: "/command args" runs as that player's
// command, "tick N" runs N game ticks, "quit" stops. What the player is told is printed.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

public final class Console {
   public static void main(String[] args) throws IOException {
      PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
      Host host = Host.start();
      ServerPlayer player = host.join("Player");
      host.op(player, 4);
      out.println("bbn stand-in: Player joined. Type /<command>, tick <n>, or quit.");
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
      int shown = 0;
      String actionBar = null;
      String line;
      while ((line = in.readLine()) != null) {
         line = line.trim();
         if (line.isEmpty()) {
            continue;
         }
         if (line.equals("quit")) {
            break;
         } else if (line.startsWith("/")) {
            host.command(player, line);
         } else if (line.startsWith("tick")) {
            String[] parts = line.split("\\s+");
            try {
               host.tick(parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
            } catch (NumberFormatException e) {
               out.println("tick takes a number: tick 20");
            }
         } else {
            out.println("Type /<command>, tick <n>, or quit.");
         }
         List<String> chat = host.chat();
         for (; shown < chat.size(); shown++) {
            out.println(chat.get(shown));
         }
         String bar = host.actionBar();
         if (bar != null && !bar.equals(actionBar)) {
            out.println("[action bar] " + bar);
         }
         actionBar = bar;
      }
      host.stop();
   }
}
