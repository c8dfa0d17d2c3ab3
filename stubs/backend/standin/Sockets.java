// Stand-in backend for tests: the chat socket (socket.io, as socket.io-client 1.0.x speaks it) on
// netty-socketio. A connection carries ?aid=&tokn=&ah=&utm=; an unknown or expired access token gets
// the "Expired Token" error packet that SocketHelper answers by refreshing its token, then a disconnect.
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.protocol.Packet;
import com.corundumstudio.socketio.protocol.PacketType;
import com.corundumstudio.socketio.transport.NamespaceClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Sockets {
    static final String EXPIRED = "Expired Token";

    private static SocketIOServer server;
    /** Connected, authorised clients by account id. */
    private static final Map<UUID, String> accountOf = new ConcurrentHashMap<>();

    static void start(String host, int port) {
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addConnectListener(Sockets::onConnect);
        server.addDisconnectListener(client -> accountOf.remove(client.getSessionId()));
        server.addEventListener("init", Object.class, (client, data, ack) -> {
            String aid = accountOf.get(client.getSessionId());
            Map<String, Object> answer;
            if (aid == null) {
                answer = Http.obj("success", false, "code", 498, "message", EXPIRED);
            } else {
                answer = Http.obj("success", true, "aid", aid, "tim", State.now());
            }
            if (ack.isAckRequested()) ack.sendAckData(answer);
        });
        Chat.listen(server);
        Plugins.listen(server);
        server.start();
    }

    static void stop() {
        if (server != null) server.stop();
        server = null;
        accountOf.clear();
    }

    private static void onConnect(SocketIOClient client) {
        String aid = client.getHandshakeData().getSingleUrlParam("aid");
        String token = client.getHandshakeData().getSingleUrlParam("tokn");
        String ah = client.getHandshakeData().getSingleUrlParam("ah");
        boolean ok;
        synchronized (State.LOCK) {
            State.Token t = token == null ? null : State.tokens.get(token);
            ok = t != null && !t.refresh && State.live(t) && t.aid.equals(aid)
                    && (ah == null || ah.isEmpty() || ah.equalsIgnoreCase(Http.sha512(aid)));
        }
        if (!ok) {
            Packet error = new Packet(PacketType.MESSAGE);
            error.setSubType(PacketType.ERROR);
            error.setNsp(client.getNamespace().getName());
            error.setData(EXPIRED);
            client.send(error);
            client.disconnect();
            return;
        }
        accountOf.put(client.getSessionId(), aid);
    }

    /** Disconnects every client (Backend.reset). */
    static void dropAll() {
        if (server != null) for (SocketIOClient c : server.getAllClients()) c.disconnect();
        accountOf.clear();
    }

    /** The account of a connected, authorised client; null when none. */
    static String accountOf(SocketIOClient client) {
        return accountOf.get(client.getSessionId());
    }

    /** The connected, authorised clients of an account. */
    static List<SocketIOClient> clientsOf(String aid) {
        List<SocketIOClient> list = new ArrayList<>();
        if (server == null) return list;
        for (SocketIOClient c : server.getAllClients()) if (aid.equals(accountOf.get(c.getSessionId()))) list.add(c);
        return list;
    }

    /** Test hook: the server ends the socket.io session of each client of an account (a "disconnect" packet). */
    public static void disconnect(String aid) {
        for (SocketIOClient c : clientsOf(aid)) c.disconnect();
    }

    /** Test hook: the connection of each client of an account breaks (engine.io closes it, no "disconnect" packet). */
    public static void dropConnection(String aid) {
        for (SocketIOClient c : clientsOf(aid)) ((NamespaceClient) c).getBaseClient().disconnect();
    }

    static List<String> connectedAccounts() {
        return new ArrayList<>(accountOf.values());
    }

    private Sockets() {
    }
}
