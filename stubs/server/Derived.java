/*
 * Stand-in for the question bank server's per-user views of what a user did: the answers that
 * /qbank/answer/submit kept and the collects that /qbank/answer/collect kept, read for the
 * requesting user (userId) as the wrong set, the collected set, their knowledge points and the
 * counts, and as the titles done and last user papers of the knowledge points and specials. A
 * title is found in the papers of /qbank/answer/paper; its SKU and subject are those of the
 * chapter (/qbank/chapters) or knowledge point (/qbank/points) that lists its paper. A class's
 * records of its papers are the user's last hand-in or save of each in that class. Each method
 * is named by an endpoint's "derive" (see StubServer).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Derived {

    private Derived() {
    }

    /** A page of the user's wrong titles (random 1: shuffled, pointId: of that point), newest first. */
    public static JsonElement wrongTitles(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        List<JsonObject> titles = ofPoint(wrong(endpoints, params), params.get("pointId"));
        if ("1".equals(params.get("random"))) {
            Collections.shuffle(titles, new java.util.Random(params.getOrDefault("userId", "").hashCode()));
        }
        return page(titles, params);
    }

    public static JsonElement wrongPoints(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        return points(endpoints, wrong(endpoints, params));
    }

    public static JsonElement collectTitles(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        return page(collected(endpoints, params), params);
    }

    public static JsonElement collectPoints(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        return points(endpoints, collected(endpoints, params));
    }

    /** Where the export of the chosen points' wrong titles is served. */
    public static JsonElement wrongExport(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        JsonObject export = new JsonObject();
        export.addProperty("url", "qbank/wrong/export/file?userId=" + params.get("userId") + "&skuCode="
                + params.get("skuCode") + "&pointIds=" + params.get("pointIds"));
        export.addProperty("name", "错题" + params.get("pointIds").replace(',', '_') + ".pdf");
        return export;
    }

    /** A one-page PDF that lists the user's wrong titles of the chosen points (pointIds). */
    public static JsonElement wrongExportFile(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 40 800 Td 16 TL (Wrong titles of points " + params.get("pointIds") + ") Tj");
        List<String> chosen = List.of(params.get("pointIds").split(","));
        for (JsonObject title : wrong(endpoints, params)) {
            if (chosen.contains(title.get("pointId").getAsString())) {
                text.append(" T* (").append(title.get("titleId").getAsString()).append(") Tj");
            }
        }
        String stream = text.append(" ET").toString();
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        return new JsonPrimitive(pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n").toString());
    }

    /** The me tab's counts of a SKU (skuId) and subject (mId): wrong, collected, papers done. */
    public static JsonElement userCount(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        JsonObject count = new JsonObject();
        count.addProperty("errorTotalNum", wrong(endpoints, params).size());
        count.addProperty("collectTotalNum", collected(endpoints, params).size());
        java.util.Set<String> papers = new java.util.HashSet<>();
        for (JsonElement kept : kept(endpoints, "/qbank/answer/submit", params)) {
            for (JsonElement answer : JsonParser.parseString(kept.getAsJsonObject().get("answers").getAsString()).getAsJsonArray()) {
                JsonObject title = titles(endpoints).get(answer.getAsJsonObject().get("titleId").getAsString());
                if (title != null && inPlace(title, params)) {
                    papers.add(kept.getAsJsonObject().get("userPaperId").getAsString());
                }
            }
        }
        count.addProperty("recordCount", papers.size());
        return count;
    }

    /** The home's titles done and share right, of a SKU (skuCode) and subject (subjectId). */
    public static JsonElement homeUserInfo(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        int done = 0;
        int right = 0;
        for (JsonObject answer : answers(endpoints, params).values()) {
            if (isDone(answer) && inPlace(answer, params)) {
                done++;
                right += answer.get("status").getAsInt() == 1 ? 1 : 0;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("doTitleCount", done);
        info.addProperty("accuracy", done == 0 ? 0 : Math.round(right * 10000.0 / done) / 100.0);
        return info;
    }

    /** The chapters with the user's titles done in each paper, and in all of a chapter's papers. */
    public static JsonElement chapters(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        Map<String, Integer> done = new LinkedHashMap<>();
        for (JsonObject answer : answers(endpoints, params).values()) {
            done.merge(answer.get("paperId").getAsString(), isDone(answer) ? 1 : 0, Integer::sum);
        }
        JsonArray chapters = rows.deepCopy();
        for (JsonElement chapter : chapters) {
            int sum = 0;
            JsonArray papers = chapter.getAsJsonObject().getAsJsonArray("paperList");
            for (JsonElement paper : papers == null ? new JsonArray() : papers) {
                int count = done.getOrDefault(paper.getAsJsonObject().get("id").getAsString(), 0);
                paper.getAsJsonObject().addProperty("doCount", count);
                sum += count;
            }
            chapter.getAsJsonObject().addProperty("doCount", sum);
        }
        return chapters;
    }

    /** The paper that the request names by paperId or pointId; none when it names neither. */
    public static JsonElement paper(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        boolean named = params.containsKey("paperId") || params.containsKey("pointId");
        return named && rows.size() > 0 ? rows.get(0) : JsonNull.INSTANCE;
    }

    /** The user paper's last kept row: a paper saved part-way and handed in later keeps both. */
    public static JsonElement record(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        return rows.size() > 0 ? rows.get(rows.size() - 1) : JsonNull.INSTANCE;
    }

    /**
     * The class home's mock exams, the class's rows of its mock exams' list, more when there are
     * others than the first; each with the user's record: the last hand-in or save of its paper in the class,
     * a hand-in marked (paperStatus 3) with the score it earned.
     */
    public static JsonElement classMock(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        JsonObject pack = new JsonObject();
        pack.addProperty("more", rows.size() > 1);
        pack.add("mockList", rows.deepCopy());
        for (JsonElement mock : pack.getAsJsonArray("mockList")) {
            JsonObject handIn = handIn(endpoints, params, mock.getAsJsonObject().get("paperId"));
            JsonObject record = new JsonObject();
            record.add("mockId", mock.getAsJsonObject().get("id"));
            record.addProperty("userPaperId", handIn == null ? "" : handIn.get("userPaperId").getAsString());
            record.addProperty("writeStatus", handIn == null ? 0 : handIn.get("status").getAsInt());
            if (handIn != null && handIn.get("status").getAsInt() == 100) {
                record.addProperty("paperStatus", 3);
                record.addProperty("score", score(endpoints, handIn));
            }
            mock.getAsJsonObject().add("classMockExamRecordBean", record);
        }
        return pack;
    }

    /** What a kept hand-in earned: the scores of its titles answered right (status 1). */
    private static double score(JsonObject endpoints, JsonObject handIn) {
        Map<String, JsonObject> titles = titles(endpoints);
        double score = 0;
        for (JsonElement answer : JsonParser.parseString(handIn.get("answers").getAsString()).getAsJsonArray()) {
            JsonObject title = titles.get(answer.getAsJsonObject().get("titleId").getAsString());
            if (title != null && answer.getAsJsonObject().get("status").getAsInt() == 1) {
                score += title.get("score").getAsDouble();
            }
        }
        return score;
    }

    /** The class's homework, each done (status 1) once the user handed its paper in, with the user paper last handed in or saved. */
    public static JsonElement classHomework(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        JsonArray works = rows.deepCopy();
        for (JsonElement work : works) {
            JsonObject handIn = handIn(endpoints, params, work.getAsJsonObject().get("testPaperId"));
            work.getAsJsonObject().addProperty("status", handIn != null && handIn.get("status").getAsInt() == 100 ? 1 : 0);
            work.getAsJsonObject().add("userPaperId", handIn == null ? JsonNull.INSTANCE : handIn.get("userPaperId"));
        }
        return works;
    }

    /** The class's chapters, each lesson's homework with the user's last hand-in or save of its paper in the class. */
    public static JsonElement classChapters(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        JsonArray chapters = rows.deepCopy();
        for (JsonElement chapter : chapters) {
            for (JsonElement lesson : chapter.getAsJsonObject().getAsJsonArray("courseList")) {
                JsonObject handIn = handIn(endpoints, params, lesson.getAsJsonObject().get("testPaperId"));
                if (handIn != null) {
                    lesson.getAsJsonObject().add("doTestPaperId", handIn.get("userPaperId"));
                    lesson.getAsJsonObject().add("doTestPaperStatus", handIn.get("status"));
                }
            }
        }
        return chapters;
    }

    /** The user's last kept hand-in or save of the paper in the request's class (classId), or null. */
    private static JsonObject handIn(JsonObject endpoints, Map<String, String> params, JsonElement paperId) {
        JsonObject last = null;
        for (JsonObject kept : kept(endpoints, "/qbank/answer/submit", params)) {
            boolean of = paperId != null && kept.has("classId") && kept.get("classId").getAsString().equals(params.get("classId"))
                    && kept.get("paperId").getAsString().equals(paperId.getAsString());
            last = of ? kept : last;
        }
        return last;
    }

    /** The knowledge points with the user's titles done, and the user's last user paper of each with its status. */
    public static JsonElement knowledgePoints(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        JsonArray points = withDone(endpoints, params, rows, "/qbank/points", "pointId");
        Map<String, JsonObject> titles = titles(endpoints);
        for (JsonElement point : points) {
            point.getAsJsonObject().addProperty("lastDoStatus", -1);
            for (JsonObject kept : kept(endpoints, "/qbank/answer/submit", params)) {
                for (JsonElement answer : JsonParser.parseString(kept.get("answers").getAsString()).getAsJsonArray()) {
                    JsonObject title = titles.get(answer.getAsJsonObject().get("titleId").getAsString());
                    if (title != null && title.get("pointId").getAsString().equals(point.getAsJsonObject().get("id").getAsString())) {
                        point.getAsJsonObject().add("lastDoStatus", kept.get("status"));
                        point.getAsJsonObject().add("lastDoUserPaperId", kept.get("userPaperId"));
                    }
                }
            }
        }
        return points;
    }

    /** The special exercises with the user's titles done in each and the share right, in percent. */
    public static JsonElement specials(JsonObject endpoints, Map<String, String> params, JsonArray rows) {
        return withDone(endpoints, params, rows, "/qbank/specials", "paperId");
    }

    /** The kept rows of an endpoint that belong to the requesting user. */
    private static List<JsonObject> kept(JsonObject endpoints, String path, Map<String, String> params) {
        List<JsonObject> mine = new ArrayList<>();
        JsonArray rows = endpoints.getAsJsonObject(path).getAsJsonArray("rows");
        for (JsonElement row : rows == null ? new JsonArray() : rows) {
            JsonElement user = row.getAsJsonObject().get("userId");
            if (user != null && user.getAsString().equals(params.get("userId"))) {
                mine.add(row.getAsJsonObject());
            }
        }
        return mine;
    }

    /** Each title of the papers, by id, with its paper's paperId, pointId, skuCode and subjectId. */
    private static Map<String, JsonObject> titles(JsonObject endpoints) {
        Map<String, JsonObject> places = new LinkedHashMap<>();
        for (JsonElement chapter : endpoints.getAsJsonObject("/qbank/chapters").getAsJsonArray("rows")) {
            JsonArray papers = chapter.getAsJsonObject().getAsJsonArray("paperList");
            for (JsonElement paper : papers == null ? new JsonArray() : papers) {
                places.put("paper" + paper.getAsJsonObject().get("id").getAsString(), chapter.getAsJsonObject());
            }
        }
        for (JsonElement point : endpoints.getAsJsonObject("/qbank/points").getAsJsonArray("rows")) {
            places.put("point" + point.getAsJsonObject().get("id").getAsString(), point.getAsJsonObject());
        }
        Map<String, JsonObject> titles = new LinkedHashMap<>();
        for (JsonElement paper : endpoints.getAsJsonObject("/qbank/answer/paper").getAsJsonArray("rows")) {
            JsonObject row = paper.getAsJsonObject();
            String pointId = row.get("pointId").getAsString();
            JsonObject place = places.get(pointId.isEmpty() ? "paper" + row.get("paperId").getAsString() : "point" + pointId);
            for (JsonElement type : row.getAsJsonArray("titleTypes")) {
                for (JsonElement title : type.getAsJsonObject().getAsJsonArray("titles")) {
                    JsonObject copy = title.getAsJsonObject().deepCopy();
                    copy.addProperty("paperId", row.get("paperId").getAsString());
                    copy.addProperty("pointId", pointId);
                    if (place != null) {
                        copy.add("skuCode", place.get("skuCode"));
                        copy.add("subjectId", place.get("subjectId"));
                    }
                    titles.put(copy.get("titleId").getAsString(), copy);
                }
            }
        }
        return titles;
    }

    /** Whether a title is of the SKU and subject asked for (when asked, and when its place is known). */
    private static boolean inPlace(JsonObject title, Map<String, String> params) {
        String sku = params.getOrDefault("skuCode", params.get("skuId"));
        String subject = params.getOrDefault("subjectId", params.get("mId"));
        JsonElement titleSku = title.get("skuCode");
        JsonElement titleSubject = title.get("subjectId");
        // The sets' pages name the SKU or the subject as their skuCode.
        boolean skuOk = sku == null || titleSku == null || sku.equals(titleSku.getAsString()) || sku.equals(titleSubject.getAsString());
        return skuOk && (subject == null || titleSubject == null || subject.equals(titleSubject.getAsString()));
    }

    /** The user's last answer of each title (the title, with status and userAnswers), oldest first. */
    private static Map<String, JsonObject> answers(JsonObject endpoints, Map<String, String> params) {
        Map<String, JsonObject> titles = titles(endpoints);
        Map<String, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject kept : kept(endpoints, "/qbank/answer/submit", params)) {
            for (JsonElement answer : JsonParser.parseString(kept.get("answers").getAsString()).getAsJsonArray()) {
                String id = answer.getAsJsonObject().get("titleId").getAsString();
                JsonObject title = titles.get(id);
                if (title != null) {
                    title = title.deepCopy();
                    title.add("status", answer.getAsJsonObject().get("status"));
                    title.add("userAnswers", answer.getAsJsonObject().get("userAnswers"));
                    last.remove(id);
                    last.put(id, title);
                }
            }
        }
        return last;
    }

    /**
     * Copies of the rows with the user's titles done (doCount) and the share right (accuracy) of
     * each row and of its children, a title being of the row that its field key names.
     */
    private static JsonArray withDone(JsonObject endpoints, Map<String, String> params, JsonArray rows, String path, String key) {
        Map<String, String> parents = new LinkedHashMap<>();
        for (JsonElement row : endpoints.getAsJsonObject(path).getAsJsonArray("rows")) {
            parents.put(row.getAsJsonObject().get("id").getAsString(), row.getAsJsonObject().get("parentId").getAsString());
        }
        java.util.Collection<JsonObject> answers = answers(endpoints, params).values();
        JsonArray result = rows.deepCopy();
        for (JsonElement row : result) {
            String id = row.getAsJsonObject().get("id").getAsString();
            int done = 0;
            int right = 0;
            for (JsonObject answer : answers) {
                String of = answer.get(key).getAsString();
                if (isDone(answer) && (id.equals(of) || id.equals(parents.get(of)))) {
                    done++;
                    right += answer.get("status").getAsInt() == 1 ? 1 : 0;
                }
            }
            row.getAsJsonObject().addProperty("doCount", done);
            row.getAsJsonObject().addProperty("accuracy", done == 0 ? 0 : Math.round(right * 10000.0 / done) / 100.0);
        }
        return result;
    }

    private static boolean isDone(JsonObject answer) {
        JsonElement given = answer.get("userAnswers");
        return answer.get("status").getAsInt() != -1 || (given != null && given.isJsonArray() && given.getAsJsonArray().size() > 0);
    }

    /** The user's titles last answered wrong, less those taken out or cleared since, newest first. */
    private static List<JsonObject> wrong(JsonObject endpoints, Map<String, String> params) {
        List<String> removed = new ArrayList<>();
        for (JsonObject row : kept(endpoints, "/qbank/wrong/remove", params)) {
            removed.add(row.get("titleId").getAsString());
        }
        List<String> cleared = new ArrayList<>();
        for (JsonObject row : kept(endpoints, "/qbank/wrong/clear", params)) {
            cleared.add(row.get("pointId").getAsString());
        }
        List<JsonObject> wrong = new ArrayList<>();
        for (JsonObject title : answers(endpoints, params).values()) {
            if (title.get("status").getAsInt() == 0 && inPlace(title, params) && !removed.contains(title.get("titleId").getAsString())
                    && !cleared.contains("0") && !cleared.contains(title.get("pointId").getAsString())) {
                wrong.add(0, title);
            }
        }
        return wrong;
    }

    /** The titles that the user last collected (collect 1), less the dropped points, newest first. */
    private static List<JsonObject> collected(JsonObject endpoints, Map<String, String> params) {
        Map<String, JsonObject> titles = titles(endpoints);
        Map<String, String> last = new LinkedHashMap<>();
        for (JsonObject row : kept(endpoints, "/qbank/answer/collect", params)) {
            last.remove(row.get("titleId").getAsString());
            last.put(row.get("titleId").getAsString(), row.get("collect").getAsString());
        }
        List<String> dropped = new ArrayList<>();
        for (JsonObject row : kept(endpoints, "/qbank/collect/delete", params)) {
            dropped.add(row.get("pointId").getAsString());
        }
        List<JsonObject> collected = new ArrayList<>();
        last.forEach((id, collect) -> {
            JsonObject title = titles.get(id);
            if ("1".equals(collect) && title != null && inPlace(title, params) && !dropped.contains(title.get("pointId").getAsString())) {
                collected.add(0, title);
            }
        });
        return collected;
    }

    private static List<JsonObject> ofPoint(List<JsonObject> titles, String pointId) {
        if (pointId == null || pointId.isEmpty()) {
            return titles;
        }
        List<JsonObject> of = new ArrayList<>();
        for (JsonObject title : titles) {
            if (pointId.equals(title.get("pointId").getAsString())) {
                of.add(title);
            }
        }
        return of;
    }

    /** The page pageNum (from 1) of pageSize titles: {titleCount, titles}. */
    private static JsonElement page(List<JsonObject> titles, Map<String, String> params) {
        int size = Integer.parseInt(params.getOrDefault("pageSize", String.valueOf(Math.max(1, titles.size()))));
        int from = (Integer.parseInt(params.getOrDefault("pageNum", "1")) - 1) * size;
        JsonArray page = new JsonArray();
        titles.subList(Math.min(from, titles.size()), Math.min(from + size, titles.size())).forEach(page::add);
        JsonObject result = new JsonObject();
        result.addProperty("titleCount", titles.size());
        result.add("titles", page);
        return result;
    }

    /** The knowledge points that hold the titles, each with how many of them it holds. */
    private static JsonElement points(JsonObject endpoints, List<JsonObject> titles) {
        Map<String, JsonObject> points = new LinkedHashMap<>();
        for (JsonElement point : endpoints.getAsJsonObject("/qbank/points").getAsJsonArray("rows")) {
            points.put(point.getAsJsonObject().get("id").getAsString(), point.getAsJsonObject());
        }
        Map<String, JsonObject> held = new LinkedHashMap<>();
        for (JsonObject title : titles) {
            JsonObject point = points.get(title.get("pointId").getAsString());
            if (point != null) {
                JsonObject row = held.computeIfAbsent(point.get("id").getAsString(), id -> {
                    JsonObject entry = new JsonObject();
                    entry.add("id", point.get("id"));
                    entry.addProperty("parentId", 0);
                    entry.add("name", point.get("name"));
                    entry.addProperty("titleCount", 0);
                    return entry;
                });
                row.addProperty("titleCount", row.get("titleCount").getAsInt() + 1);
                row.add("doCount", row.get("titleCount"));
            }
        }
        JsonArray result = new JsonArray();
        held.values().forEach(result::add);
        return result;
    }
}
