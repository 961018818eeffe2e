/*
 * Sends HTTP requests through the Ion library and reports each outcome to a RequestListner. A
 * lazily created singleton needs start to run first: start stores the Context and loads the
 * configured default interceptor, and stop and cancel also use that Context. doRequest calls
 * onStart and checks connectivity. It then uses handlerParems to build the request with its
 * headers and a JSON, form or multipart body, and attaches the callback made by handlerCallBack.
 * That callback can pass the response string through an interceptor and then converts it for the
 * listener. Success and failure both end in onEnd with a ResultMessage, and the error codes run
 * from -10001 to -10007.
 */
package v.xinyi.ui.net.ion;

import android.content.Context;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.FutureBuilder;
import com.koushikdutta.ion.builder.LoadBuilder;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.json.JSONObject;

import v.xinyi.ui.net.InterceptNet;
import v.xinyi.ui.net.InterceptResult;
import v.xinyi.ui.net.NetInterface;
import v.xinyi.ui.net.RequestParem;
import v.xinyi.ui.net.ResultMessage;
import v.xinyi.ui.net.convert.ConvertJson;
import v.xinyi.ui.net.convert.GsonConvertJson;
import v.xinyi.ui.net.convert.GsonListConvertJson;
import v.xinyi.ui.net.exception.DataException;
import v.xinyi.ui.net.exception.NoDataException;
import v.xinyi.ui.net.exception.ServerException;
import v.xinyi.ui.net.request.RequestListner;
import v.xinyi.ui.utils.AppUtils;
import v.xinyi.ui.utils.ConfigUtil;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.utils.NetworkUtils;

/**
 * Ion 网络请求实现
 */

public class IonNetInterface implements NetInterface {
    /**
     * The single instance, created on demand by get.
     */
    private static IonNetInterface ionNetInterface;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static IonNetInterface get() {
        if (ionNetInterface == null) {
            synchronized (IonNetInterface.class) {
                if (ionNetInterface == null) {
                    ionNetInterface = new IonNetInterface();
                }
            }
        }
        return ionNetInterface;
    }

    /**
     * Set once by start. Ion receives it in handlerParems, stop and cancel, so start must run
     * before any of them.
     */
    private Context app;
    /**
     * The default interceptor, built from the class named by ConfigUtil.getInterceptNet(). It
     * stays null if loading fails, and then responses skip interception unless a request supplies
     * its own interceptor.
     */
    private InterceptNet interceptNet;

    private IonNetInterface() {
    }

    @Override
    public void start(Context app) {
        // Only the first call stores a context and loads the interceptor. Later calls, even with
        // another Context, change nothing.
        if (this.app == null) {
            this.app = app;
            try {
                // The named class needs a public no-argument constructor and must implement
                // InterceptNet. Any failure, including a bad cast, is printed and swallowed.
                interceptNet = (InterceptNet) Class.forName(ConfigUtil.getInterceptNet()).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void stop() {
        // Cancels every pending request of the default Ion instance, whatever its group.
        Ion.getDefault(app).cancelAll();
    }

    @Override
    public <T> void doRequest(RequestParem parem, RequestListner<T> listner) {
        // With a null converter, the callback picks a conversion from the listener's class and the
        // shape of the response.
        doRequest(parem, listner, null);
    }

    @Override
    public <T> void doRequest(RequestParem parem, RequestListner<T> listner, ConvertJson<T> json) {
        // A null parameter object returns without calling onStart or onEnd. The listener itself is
        // not null-checked.
        if (parem == null) return;
        //通知开始请求
        listner.onStart();
        // With no network, onEnd follows onStart at once with code -10006 and no request is sent.
        // The message language follows AppUtils.isZhVersion.
        if (!NetworkUtils.isNetwork()) {
            if (AppUtils.isZhVersion())
                listner.onEnd(ResultMessage.error(-10006, "无网络"));
            else
                listner.onEnd(ResultMessage.error(-10006, "No Internet Connection"));
            return;
        }
        FutureBuilder builder = handlerParems(parem);
        // A per-request interceptor from the parameters overrides the default one.
        FutureCallback callback = handlerCallBack(listner, json, parem.isIntercept(), parem.getInterceptNet());
        // The listener tag becomes the Ion group, so cancel(tag) can abort this request. The
        // response body is decoded as a UTF-8 string.
        builder.group(listner.getTag()).asString(Charset.forName("UTF-8")).setCallback(callback);
    }

    @Override
    public void cancel(Object o) {
        // Cancels only the requests whose group equals o, which is the tag set in doRequest.
        Ion.getDefault(app).cancelAll(o);
    }

    /**
     * Starts the request from the method and URL, then adds headers, then the body.
     */
    private FutureBuilder handlerParems(RequestParem parem) {
        LogUtils.d(parem.toString());
        Map mapHeader = parem.getMapHeader();
        Map mapParems = parem.getMapParems();
        Map<String, File> fileMap = parem.getFileMap();
        boolean isMultipart = false;
        boolean isJson = false;
        // Any non-empty file map makes the request multipart. This writes into the header map held
        // by the parameter object, so that map must be non-null and mutable here.
        if (fileMap != null && fileMap.size() > 0) {
            mapHeader.put("Content-Type", "multipart/form-data");
            isMultipart = true;
        }
        LoadBuilder<Builders.Any.B> with = Ion.with(app);
        Builders.Any.B requestType = with.load(parem.getRequestMethod(), parem.getUrl());
        if (mapHeader != null && mapHeader.size() > 0) {
            // Multipart requests skip every custom header, including the Content-Type just put in.
            if (!isMultipart) {
                for (Object key : mapHeader.keySet()) {
                    // Keys and values are cast to String, so a non-String entry throws
                    // ClassCastException here.
                    requestType = requestType.addHeader((String) key, (String) mapHeader.get(key));
                }
            }
            // A Content-Type containing "json", e.g. "application/json; charset=utf-8", selects a
            // JSON string body. Multipart keeps "multipart/form-data", so it never becomes JSON.
            if (mapHeader.containsKey("Content-Type") && ((String) mapHeader.get("Content-Type")).contains("json")) {
                isJson = true;
            }
        }
        FutureBuilder request = null;
        // With no parameters and no files the request carries no body.
        if (mapParems != null && (mapParems.size() > 0 || isMultipart)) {
            // Logs the URL, headers and body at error level, and JSON bodies are logged a second
            // time below.
            LogUtils.e("JAVAPAREM", "url:" + parem.getUrl() + "\n" + "header:" + parem.getMapHeader() + "\nbody" + RequestParem.toJsonFormMap(mapParems));
            if (isJson) {
                LogUtils.e("JAVAPAREM", "url:" + parem.getUrl() + "\n" + "header:" + parem.getMapHeader() + "\nbody" + RequestParem.toJsonFormMap(mapParems));
                // The whole parameter map is serialized into one JSON string by
                // RequestParem.toJsonFormMap.
                request = requestType.setStringBody(RequestParem.toJsonFormMap(mapParems));
            } else {
                if (isMultipart) {
                    request = handlerMultipartParameter(requestType, fileMap, mapParems);
                } else {
                    // Every other non-empty parameter map is sent as URL-encoded form fields.
                    request = handlerBodyParameter(requestType, mapParems);
                }
            }
        } else {
            // The bare request is used when mapParems is null, or when it is empty and no files
            // were given.
            request = requestType;
        }
        return request;
    }

    /**
     * The first field turns the B builder into a U builder, and later fields chain onto that.
     * String.valueOf turns a null value into "null". An empty map would return null, but the
     * caller only calls this with entries.
     */
    private Builders.Any.U handlerBodyParameter(Builders.Any.B request, Map<String, Object> map) {
        Builders.Any.U pars = null;
        for (String key : map.keySet()) {
            if (pars == null) {
                pars = request.setBodyParameter(key, String.valueOf(map.get(key)));
            } else {
                pars = pars.setBodyParameter(key, String.valueOf(map.get(key)));
            }
        }
        return pars;
    }

    /**
     * Adds every parameter as a text part, then every non-null file labelled "image/jpg" whatever
     * the file is. It changes and returns the same builder.
     */
    private Builders.Any.B handlerMultipartParameter(Builders.Any.B request, Map<String, File> fileMap, Map<String, Object> paramMap) {
        for (String key : paramMap.keySet()) {
            request.setMultipartParameter(key, String.valueOf(paramMap.get(key)));
        }

        for (String key : fileMap.keySet()) {
            if (fileMap.get(key) != null) {
                request.setMultipartFile(key, "image/jpg", fileMap.get(key));
            }
        }
        return request;
    }

    /**
     * The intercept flag and the custom interceptor come from the request's parameters.
     */
    private <T> FutureCallback<String> handlerCallBack(final RequestListner<T> requestListner, final ConvertJson<T> convertJson, final boolean intercept, final InterceptNet cstInterceptNet) {
        return new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception exception, String result) {
                // strip a leading byte order mark
                if (result != null && result.length() > 0 && result.charAt(0) == 65279) {
                    result = result.substring(1, result.length());
                }
                // getClazz is called even on failure, so the listener must return a non-null
                // class.
                LogUtils.e("onCompleted() called with class:"+requestListner.getClazz().getSimpleName()+" exception = [" + exception + "], response = [" + result + "]");

                try {
                    JSONObject json = new JSONObject(result);
                    String state = json.optString("State");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (exception == null) {
                    if (result != null && result.length() > 0 && result.charAt(0) == 65279) {
                        result = result.substring(1, result.length());
                    }
                    boolean success = false;
                    ResultMessage resultMessage = null;
                    // The request's own interceptor takes precedence over the default one loaded
                    // in start.
                    InterceptNet in = cstInterceptNet == null ? interceptNet : cstInterceptNet;
                    // Interception needs both the request flag and an available interceptor.
                    // Otherwise the raw string goes straight to conversion.
                    if (in != null && intercept) {
                        InterceptResult ine = null;
                        try {
                            // Errors are mapped as follows: DataException gives -10001 with the
                            // exception, ServerException gives the server's own code through
                            // parse, and anything else gives -10001 with ERROR_PARSE.
                            ine = in.handler(result);
                        } catch (DataException e) {
                            e.printStackTrace();
                            resultMessage = ResultMessage.error(-10001, e);
                        } catch (ServerException e) {
                            resultMessage = e.parse();
                            e.printStackTrace();
                        } catch (Exception e) {
                            resultMessage = ResultMessage.error(-10001, DataException.ERROR_PARSE, e);
                        }
                        // With no result, onEnd gets the mapped error, or -10007 if handler
                        // returned null without throwing. The return skips conversion, so
                        // onSuccess is never called.
                        if (ine == null) {
                            if (AppUtils.isZhVersion())
                                requestListner.onEnd(resultMessage == null ? ResultMessage.error(-10007, "未知错误") : resultMessage);
                            else
                                requestListner.onEnd(resultMessage == null ? ResultMessage.error(-10007, "Unknown Error") : resultMessage);
                            return;
                        } else {
                            // Conversion now works on the interceptor's extracted result. Its
                            // message rides in a success ResultMessage that reaches onEnd unless a
                            // later step replaces it.
                            result = ine.getResult();
                            resultMessage = ResultMessage.success(ine.getMessage());
                        }
                    }
                    try {
                        // Conversion order: an explicit converter wins, a String listener gets the
                        // raw text, and otherwise bracket shape chooses between list and object
                        // Gson conversion.
                        if (convertJson != null) {
                            T t = convertJson.convert(result);
                            success = requestListner.onSuccess(t);
                        } else {
                            if (requestListner.getClazz() == String.class) {
                                success = requestListner.onSuccess(result);
                            } else {
                                // Only the first and last characters are checked: "[...]" becomes
                                // a list and "{...}" an object. Other text, such as trailing
                                // whitespace, leaves success false and gives -10001. An empty or
                                // null result throws and gives -10002.
                                if (result.charAt(0) == '[' && result.charAt(result.length() - 1) == ']') {
                                    GsonListConvertJson<T> convertJson1 = new GsonListConvertJson<T>(requestListner.getClazz());
                                    List<T> ts = convertJson1.convert(result);
                                    // Here onSuccess receives a List of the listener's class
                                    // rather than a single object.
                                    success = requestListner.onSuccess(ts);
                                } else if (result.charAt(0) == '{' && result.charAt(result.length() - 1) == '}') {
                                    GsonConvertJson<T> convertJson2 = new GsonConvertJson<T>(requestListner.getClazz());
                                    T t = convertJson2.convert(result);
                                    success = requestListner.onSuccess(t);
                                }
                            }
                        }
                        // If onSuccess returns false, the result becomes a -10001 error even
                        // though data arrived.
                        if (!success)
                            if (AppUtils.isZhVersion()) {
                                resultMessage = ResultMessage.error(-10001, "数据处理失败");
                            } else {
                                resultMessage = ResultMessage.error(-10001, "Data Analysis Error");
                            }
                    } catch (NoDataException e) {
                        // This is caught ahead of its parent DataException, so a null data field
                        // gets -10005 rather than -10001.
                        e.printStackTrace();
                        resultMessage = ResultMessage.error(-10005, e);
                    } catch (DataException e) {
                        e.printStackTrace();
                        resultMessage = ResultMessage.error(-10001, e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("hw----------",e);
                        if (AppUtils.isZhVersion()) {
                            resultMessage = ResultMessage.error(-10002, "数据处理异常", e);
                        } else {
                            resultMessage = ResultMessage.error(-10002, "Data Analysis Error", e);
                        }
                    } finally {
                        // Runs after every conversion outcome. Without an interceptor message or
                        // an error, onEnd gets a plain success.
                        requestListner.onEnd(resultMessage == null ? ResultMessage.success() : resultMessage);
                    }
                } else {
                    ResultMessage resultMessage;
                    // A cancelled request gives -10004. Any other transport failure gives -10003
                    // carrying the exception.
                    if (exception instanceof CancellationException) {
                        if (AppUtils.isZhVersion()) {
                            resultMessage = ResultMessage.error(-10004, "已取消请求", exception);
                        } else {
                            resultMessage = ResultMessage.error(-10004, "Request Cancelled ", exception);
                        }

                    } else {
                        resultMessage = ResultMessage.error(-10003, exception);
                    }
                    requestListner.onEnd(resultMessage);

                }

            }
        };
    }
}
