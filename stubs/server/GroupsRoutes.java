/*
 * Stand-in server endpoints of the client groups and client pickers (see StubServer): the
 * manager's related clients, client groups (list, members, a group's client list with assets,
 * add, rename, sort, delete, add and delete members) and service packages with their clients.
 * The clients are the one client table, client.clients (a manager's clients by managerId, with
 * their pinyin, phone, assets, fare and risk level; seeded by ClientRoutes' tables/client.json).
 * Seeded from tables/groups.json: groups.clientGroups (userId, groupId, groupName, sort),
 * groups.groupMembers (groupId, clientId), groups.servicePacks (the firm's
 * packages: packageId, packageName) and groups.packMembers (packageId, clientId). Clients, groups
 * and package sizes are the logged-in user's only. Registered last, so its custPackage/getSerPack
 * (the same packages as DialogsRoutes', with their sizes) is the one that answers.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class GroupsRoutes {
    /** The fields of a client row that the pickers' and groups' ClientBean reads. */
    private static final String[] CLIENT_FIELDS = {"clientId", "clientName", "py", "pinyinInitial", "phone", "clientPhone",
            "disCallFlag", "disSMSFlag", "totalAssets", "fare", "riskLevel", "riskLevelText"};
    private final Store store;

    private GroupsRoutes(Store store) {
        this.store = store;
    }

    static void register(StubServer s) {
        GroupsRoutes g = new GroupsRoutes(s.store());
        s.route("client/getRelClientList", g::relClients);
        s.route("clientGroup/queryGroups", g::queryGroups);
        s.route("clientGroup/queryClientByGroupId", g::groupClients);
        s.route("clientGroup/queryDetailClientByGroupId", g::groupClientDetails);
        s.route("clientGroup/add", g::addGroup);
        s.route("clientGroup/update", g::renameGroup);
        s.route("clientGroup/sort", g::sortGroups);
        s.route("clientGroup/delete", g::deleteGroup);
        s.route("clientGroup/addMember", g::addMembers);
        s.route("clientGroup/deleteMember", g::deleteMembers);
        s.route("custPackage/getSerPack", g::packages);
        s.route("custPackage/getClientsByPackId", g::packClients);
    }

    // ---- clients ----

    private Object relClients(StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (store) {
            return StubServer.page(clientsOf(userId, null), intParam(r, "pageNo", 1), intParam(r, "pageSize", 20));
        }
    }

    /** The user's clients in pinyin order, all of them or those whose ids are given. */
    private List<Map<String, Object>> clientsOf(String userId, Set<String> ids) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.rows("client.clients", "managerId", userId)) {
            if (ids == null || ids.contains(c.get("clientId"))) {
                Map<String, Object> client = new LinkedHashMap<>();
                for (String field : CLIENT_FIELDS) {
                    client.put(field, c.get(field));
                }
                rows.add(client);
            }
        }
        rows.sort(Comparator.comparing(c -> String.valueOf(c.get("py"))));
        return rows;
    }

    // ---- groups ----

    private Object queryGroups(StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (store) {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> g : groupsOf(userId)) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("groupId", g.get("groupId"));
                group.put("groupName", g.get("groupName"));
                group.put("memberCount", members("groups.groupMembers", "groupId", g.get("groupId").toString()).size());
                groups.add(group);
            }
            return groups;
        }
    }

    private Object groupClients(StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (store) {
            Set<String> ids = new LinkedHashSet<>();
            for (String groupId : ids(r.param("groupId"))) {
                ids.addAll(members("groups.groupMembers", "groupId", ownGroup(userId, groupId).get("groupId").toString()));
            }
            return StubServer.page(clientsOf(userId, ids), intParam(r, "pageNo", 1), intParam(r, "pageSize", 20));
        }
    }

    /** A group's clients (GroupClientBody as JSON): by risk level and asset range, most assets or net fare first. */
    private Object groupClientDetails(StubServer.Request r) {
        String userId = r.user().userId;
        JsonObject body = new Gson().fromJson(r.body, JsonObject.class);
        synchronized (store) {
            String groupId = ownGroup(userId, text(body, "groupId")).get("groupId").toString();
            Set<String> risks = new LinkedHashSet<>(ids(text(body, "riskLevel")));
            String min = text(body, "minTotalAsset");
            String max = text(body, "maxTotalAsset");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : clientsOf(userId, new LinkedHashSet<>(members("groups.groupMembers", "groupId", groupId)))) {
                double assets = Double.parseDouble(c.get("totalAssets").toString());
                if ((risks.isEmpty() || risks.contains(c.get("riskLevel")))
                        && (min.isEmpty() || assets >= Double.parseDouble(min)) && (max.isEmpty() || assets <= Double.parseDouble(max))) {
                    rows.add(c);
                }
            }
            String column = "fareNet".equals(text(body, "orderColumn")) ? "fare" : "totalAssets";
            rows.sort(Comparator.comparingDouble((Map<String, Object> c) -> Double.parseDouble(c.get(column).toString())).reversed());
            return StubServer.page(rows, Integer.parseInt(text(body, "pageNo")), Integer.parseInt(text(body, "pageSize")));
        }
    }

    private static String text(JsonObject body, String name) {
        return body == null || !body.has(name) || body.get(name).isJsonNull() ? "" : body.get(name).getAsString().trim();
    }

    private Object addGroup(StubServer.Request r) {
        String userId = r.user().userId;
        String name = r.param("groupName") == null ? "" : r.param("groupName").trim();
        if (name.isEmpty()) {
            throw new StubServer.ApiError("1", "客户组名称不能为空");
        }
        synchronized (store) {
            int sort = 0;
            long id = 100;
            for (Map<String, Object> g : store.table("groups.clientGroups")) {
                id = Math.max(id, Long.parseLong(g.get("groupId").toString()));
                if (userId.equals(g.get("userId"))) {
                    if (name.equals(g.get("groupName"))) {
                        throw new StubServer.ApiError("1", "已经存在同名客户组");
                    }
                    sort = Math.max(sort, ((Number) g.get("sort")).intValue());
                }
            }
            requireClients(userId, r.param("clientList"));
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("userId", userId);
            group.put("groupId", String.valueOf(id + 1));
            group.put("groupName", name);
            group.put("sort", sort + 1);
            store.table("groups.clientGroups").add(group);
            addMembers(userId, group.get("groupId").toString(), r.param("clientList"));
            return null;
        }
    }

    private Object renameGroup(StubServer.Request r) {
        String userId = r.user().userId;
        String name = r.param("groupName") == null ? "" : r.param("groupName").trim();
        if (name.isEmpty()) {
            throw new StubServer.ApiError("1", "客户组名称不能为空");
        }
        synchronized (store) {
            Map<String, Object> group = ownGroup(userId, r.param("groupId"));
            for (Map<String, Object> g : groupsOf(userId)) {
                if (g != group && name.equals(g.get("groupName"))) {
                    throw new StubServer.ApiError("1", "已经存在同名客户组");
                }
            }
            group.put("groupName", name);
            return null;
        }
    }

    private Object sortGroups(StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (store) {
            List<String> order = ids(r.param("groupIdList"));
            List<Map<String, Object>> groups = new ArrayList<>();
            for (String id : order) {
                groups.add(ownGroup(userId, id));
            }
            if (groups.size() != groupsOf(userId).size()) {
                throw new StubServer.ApiError("1", "排序须包含全部客户组");
            }
            for (int i = 0; i < groups.size(); i++) {
                groups.get(i).put("sort", i + 1);
            }
            return null;
        }
    }

    private Object deleteGroup(StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (store) {
            Map<String, Object> group = ownGroup(userId, r.param("groupId"));
            store.table("groups.clientGroups").remove(group);
            store.table("groups.groupMembers").removeIf(m -> group.get("groupId").equals(m.get("groupId")));
            return null;
        }
    }

    private Object addMembers(StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (store) {
            addMembers(userId, ownGroup(userId, r.param("groupId")).get("groupId").toString(), r.param("clientList"));
            return null;
        }
    }

    /** Adds the clients of the list that are not yet in the group; all must be the user's. */
    private void addMembers(String userId, String groupId, String clientList) {
        requireClients(userId, clientList);
        List<String> present = members("groups.groupMembers", "groupId", groupId);
        for (String clientId : ids(clientList)) {
            if (!present.contains(clientId)) {
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("groupId", groupId);
                member.put("clientId", clientId);
                store.table("groups.groupMembers").add(member);
                present.add(clientId);
            }
        }
    }

    private void requireClients(String userId, String clientList) {
        Set<String> ids = new LinkedHashSet<>(ids(clientList));
        if (clientsOf(userId, ids).size() != ids.size()) {
            throw new StubServer.ApiError("1", "客户不存在");
        }
    }

    private Object deleteMembers(StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (store) {
            String groupId = ownGroup(userId, r.param("groupId")).get("groupId").toString();
            List<String> clientIds = ids(r.param("clientList"));
            if (clientIds.isEmpty()) {
                throw new StubServer.ApiError("1", "请选择要删除的客户");
            }
            store.table("groups.groupMembers").removeIf(m -> groupId.equals(m.get("groupId")) && clientIds.contains(m.get("clientId")));
            return null;
        }
    }

    private List<Map<String, Object>> groupsOf(String userId) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> g : store.table("groups.clientGroups")) {
            if (userId.equals(g.get("userId"))) {
                groups.add(g);
            }
        }
        groups.sort(Comparator.comparingInt(g -> ((Number) g.get("sort")).intValue()));
        return groups;
    }

    private Map<String, Object> ownGroup(String userId, String groupId) {
        for (Map<String, Object> g : groupsOf(userId)) {
            if (g.get("groupId").equals(groupId)) {
                return g;
            }
        }
        throw new StubServer.ApiError("1", "客户组不存在");
    }

    // ---- packages ----

    private Object packages(StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (store) {
            List<Map<String, Object>> packs = new ArrayList<>();
            for (Map<String, Object> p : store.table("groups.servicePacks")) {
                Map<String, Object> pack = new LinkedHashMap<>();
                pack.put("packageId", p.get("packageId"));
                pack.put("packageName", p.get("packageName"));
                Set<String> ids = new LinkedHashSet<>(members("groups.packMembers", "packageId", p.get("packageId").toString()));
                pack.put("packSize", clientsOf(userId, ids).size());
                packs.add(pack);
            }
            return StubServer.page(packs, intParam(r, "pageNo", 1), intParam(r, "pageSize", 20));
        }
    }

    private Object packClients(StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (store) {
            Set<String> ids = new LinkedHashSet<>();
            for (String packId : ids(r.param("packId"))) {
                boolean known = false;
                for (Map<String, Object> p : store.table("groups.servicePacks")) {
                    known |= packId.equals(p.get("packageId"));
                }
                if (!known) {
                    throw new StubServer.ApiError("1", "客户包不存在");
                }
                ids.addAll(members("groups.packMembers", "packageId", packId));
            }
            return StubServer.page(clientsOf(userId, ids), intParam(r, "pageNo", 1), intParam(r, "pageSize", 20));
        }
    }

    // ---- helpers ----

    /** The client ids of a group's or package's membership rows. */
    private List<String> members(String table, String key, String id) {
        List<String> clientIds = new ArrayList<>();
        for (Map<String, Object> m : store.table(table)) {
            if (id.equals(m.get(key))) {
                clientIds.add(m.get("clientId").toString());
            }
        }
        return clientIds;
    }

    /** "3,7,5," -> [3, 7, 5] */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        if (list != null) {
            for (String id : list.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static int intParam(StubServer.Request r, String name, int otherwise) {
        String value = r.param(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }
}
