package com.calroza.jhadsdk.common.utils.hook;

import android.app.Activity;

import com.calroza.jhadsdk.common.net.request.MaterialRequest;
import com.calroza.jhadsdk.common.utils.JHCommonUtils;
import com.calroza.jhadsdk.common.utils.ReflectUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JHHookPangel {

    private static List<ReflectUtils> allList = new ArrayList<>();
    private static List<ReflectUtils> visitedList = new ArrayList<>();
    private static List<String> httpStrings = new ArrayList<>();
    private static String videoUrl = "";
    private static JSONObject adJSON = null;
    private static JSONObject appJSON = null;


    /**
     * 查找符合条件的属性，返回最后一个匹配项
     */
    private static ReflectUtils getFieldByPath(List<ReflectUtils> values, Object realValue) throws Exception {
        if (values == null || values.isEmpty() || realValue == null) {
            throw new Exception("getFiledByPath \u5165\u53c2\u9519\u8bef");
        }
        ReflectUtils match = null;
        for (ReflectUtils value : values) {
            if (value == null) continue;
            Object fieldValue = value.get();
            if (fieldValue == null) continue;

            // 当realValue为String字符类型时，直接比较是否包含
            if (realValue instanceof String) {
                if (fieldValue instanceof String) {
                    // Matching is by substring, so "http" matches any string that contains it.
                    // Each match is collected, and the last one is returned.
                    if (fieldValue.toString().contains(realValue.toString())) {
                        match = value;
                        httpStrings.add(fieldValue.toString());
                    }
                }
            } else {
                if (fieldValue.equals(realValue)) {
                    match = value;
                }
            }
        }
        return match;
    }

    /**
     * 遍历对象的所有字段，收集视频地址与素材信息；始终返回null
     */
    private static ReflectUtils getFieldByPathList(ReflectUtils reflectUtils, String... paths) {
        if (reflectUtils == null || paths == null || paths.length < 1) return null;

        // These lists are replaced on every call, so state never carries over between walks. This
        // static state also makes the method unsafe to run on two threads at once.
        allList = new ArrayList<>();
        visitedList = new ArrayList<>();
        httpStrings = new ArrayList<>();
        printAllFields(reflectUtils);
        try {
            // Only adds matching strings to httpStrings. The returned match is discarded.
            getFieldByPath(visitedList, "http");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }


    public static MaterialRequest hookVideo(Activity activity) {
        try {
            MaterialRequest result = new MaterialRequest();
            result.setPlatform("csj");
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        // A missing extras bundle throws here and makes the method return null. If the key is
        // absent, String.valueOf gives the text "null", which still takes this branch when isEmpty
        // does not treat it as empty.
        String multi_process_materialmeta = String.valueOf(activity.getIntent().getExtras().get("multi_process_materialmeta"));
        if (!JHCommonUtils.isEmpty(multi_process_materialmeta)) {
            jsonObject.put("multi_process_materialmeta",multi_process_materialmeta);
        } else {

            // These statics keep values from the previous call, so they are reset before each new
            // traversal.
            videoUrl = "";
            appJSON = null;
            adJSON = null;

            // The walk starts from the mTargetActivity field of the activity, not from the
            // activity itself.
            ReflectUtils value = ReflectUtils.reflect(activity).field("mTargetActivity");
            // Called only for its side effects: it fills videoUrl, appJSON and adJSON through
            // the traversal and always returns null. The path arguments are only checked for being
            // non-empty.
            getFieldByPathList(value, "L", "a", "c", "E", "f");
            // The lists are cleared once the statics are filled so that the object graph they
            // reference is not held after the call.
            allList.clear();
            visitedList.clear();
            httpStrings.clear();
            return parseCSJMaterialData(activity);
        }

        result.setData(jsonObject);
        return result;
        }catch (Throwable throwable){
            return null;
        }
    }

    /**
     * Returns false for null, boxed primitives and some class-name prefixes. Those objects are
     * neither recorded nor expanded, which keeps the walk out of platform internals.
     */
    private static boolean isExpandable(Object o) {
        if (o == null) return false;
        if (o instanceof Boolean) return false;
        if (o instanceof Integer) return false;
        if (o instanceof Short) return false;
        if (o instanceof Long) return false;
        if (o instanceof Float) return false;
        if (o instanceof Double) return false;
        if (o instanceof Character) return false;
        if (o.getClass().toString().contains("sun.misc.Cleaner")) return false;
        if (o.getClass().toString().contains("libcore.util.NativeAllocationRegistry$CleanerThunk"))
            return false;
        if (o.getClass().toString().contains("java.util.Locale")) return false;
        if (o.getClass().toString().contains("sun.util.locale.BaseLocale")) return false;
        if (o.getClass().toString().contains("java.lang.ref.ReferenceQueue")) return false;
        if (o.getClass().toString().contains("[Ljava.lang.Object;")) return false;
        if (o.getClass().toString().contains("android.graphics.")) return false;
        if (o.getClass().toString().contains("com.google.android.material")) return false;
        if (o.getClass().toString().contains("android.content.res.")) return false;
        if (o.getClass().toString().contains("java.util.UUID")) return false;
        if (o.getClass().toString().contains("dalvik.system")) return false;
        return true;
    }

    private static MaterialRequest parseCSJMaterialData(Activity activity) {
        MaterialRequest result = new MaterialRequest();
        result.setPlatform("csj");
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        // Returns null only when no traversal found anything, so a caller cannot tell an empty
        // result from a failure inside hookVideo, which also yields null.
        if (JHCommonUtils.isEmpty(videoUrl) && appJSON == null && adJSON == null) {
            return null;
        }
        jsonObject.put("videoUrl", videoUrl);
        if (appJSON != null) {
            jsonObject.put("app", appJSON);
        }

        if (adJSON != null) {
            jsonObject.put("ad", adJSON);
        }
        result.setData(jsonObject);
        return result;
    }


    private static void printAllFields(ReflectUtils reflectUtils) {
        if (reflectUtils == null) {
            return;
        }
        List<ReflectUtils> requestList = new ArrayList<>();
        requestList.add(reflectUtils);
        // 逐层遍历字段，直到没有新的对象可展开

        while (!requestList.isEmpty()) {
            List<ReflectUtils> addList = new ArrayList<>();
            // Iterates backwards so that remove(i) does not shift the indexes still to be visited.
            for (int i = requestList.size() - 1; i > -1; i--) {
                List<ReflectUtils> found = collectFields(requestList.get(i), allList);
                if (found != null) addList.addAll(found);
                requestList.remove(i);
            }
            requestList.addAll(addList);
        }
    }

    private static List<ReflectUtils> collectFields(ReflectUtils reflectUtils, List<ReflectUtils> oldList) {
        if (reflectUtils == null) {
            return null;
        }
        Object obj = reflectUtils.get();
        if (obj == null) {
            return null;
        }
        boolean next;
        Class<?> aClass = obj.getClass();
        Field[] fields = aClass.getDeclaredFields();
        List<ReflectUtils> newList;
        if (oldList == null) {
            newList = new ArrayList<>();
        } else {
            newList = oldList;
        }
        List<ReflectUtils> addList = new ArrayList<>();

        for (Field field : fields) {
            try {
                if (field == null) continue;
                field.setAccessible(true);
                Object object = field.get(obj);
                if (object == null) continue;

                if (object instanceof String) {
                    String toStr = String.valueOf(object);
                    try {
                        // Any string that parses as a JSON object is checked for the marker keys.
                        // When several objects qualify, the last one visited wins.
                        JSONObject json = new JSONObject(toStr);
                        if(json.has("creative_tags")){
                            appJSON = json;
                        }

                        if(json.has("app_name") && json.has("target_url")){
                            adJSON = json;
                        }

                    } catch (Throwable throwable) {
                        // Only strings that fail to parse as JSON are checked for ".mp4". The last
                        // such string found replaces videoUrl.
                        if(toStr.contains(".mp4")){
                            videoUrl = toStr;
                        }
                    }
                }


                if (isExpandable(object)) {
                    next = false;
                            // Finding a duplicate costs a linear scan, so the walk is quadratic in
                            // the number of distinct objects.
                            for (ReflectUtils visited : visitedList) {
                                if (visited == null) continue;
                                if (object.equals(visited.get())) {
                                    next = true;
                                    break;
                                }
                            }
                            if (!next) {
                                visitedList.add(ReflectUtils.reflect(object));
                                // Strings are recorded for the "http" search but not expanded,
                                // since their fields are not material.
                                if (!(object instanceof String)) {
                                    newList.add(ReflectUtils.reflect(object));
                                    addList.add(ReflectUtils.reflect(object));
                                }
                            }
                }

            } catch (Throwable ignored) {
            }
        }
        return addList;
    }

}
