/*
 * Wraps HttpDataManager's callbacks in app-level listeners. Each public method passes a GET, form
 * POST, raw JSON POST/PUT/DELETE, image or upload request to HttpDataManager.getInstance(). When
 * the reply comes back, it turns the reply text into a Response and posts the listener call to the
 * main looper inside a CatchExceptionRunable. The auto* methods also check response.isSuccessful()
 * and convert getContent() into an object, a List or a PageModel through JSONUtil; an unsuccessful
 * reply or a null conversion result goes to onRequestFailure. Transport failures arrive as an
 * ErrorState, which getErrorResponse turns into a Response with a localized description.
 * init(Context) fills the static context and handler that every callback path reads, so it has to
 * run before any reply is handled.
 */
package com.obravia.exmuseum.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.PageModel;
import com.obravia.exmuseum.util.JSONUtil;
import com.obravia.exmuseum.util.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Every request method is static and returns the okhttp3 Call that HttpDataManager hands back, so
 * a caller can keep it and use OkHttp's cancel() on it.
 */
public class HttpDataHelper {
    /**
     * Log tag for the request JSON that some methods log before sending and for stack traces
     * caught by CatchExceptionRunable.
     */
    public static final String TAG = HttpDataHelper.class.getSimpleName();

    /**
     * Read by getErrorResponse and by the parse-failure branches to load string resources. It
     * stays null until init runs, so any branch that loads a string before then throws a
     * NullPointerException on the callback thread.
     */
    private static Context context = null;
    /**
     * Bound to the main looper by init. Every listener call in this class goes through
     * handler.post, so listeners run on the main thread whatever thread HttpDataManager calls back
     * on.
     */
    private static Handler handler;

    HashMap<Object, List<Call>> cancelMap = new HashMap<>();

    /**
     * Stores the given Context as it is, so whatever object is passed stays referenced by a static
     * field. Calling it again replaces both the context and the handler.
     */
    public static void init(Context context) {
        HttpDataHelper.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Form POST whose reply content becomes one clz object. On a reply it builds a Response from
     * the text. If isSuccessful is false it calls onRequestFailure. Otherwise it runs
     * JSONUtil.getObj(content, clz): a non-null result goes to onRequestSuccess(data, response),
     * and a null result replaces the description with json_parse_error and calls onRequestFailure.
     * Exactly one listener method runs per reply, always on the main thread. The other auto*
     * methods repeat this shape and differ only in the transport call and in which JSONUtil
     * converter they use.
     */
    public static <T> Call autoRequsetPost(String url, HashMap<String, String> params, final Class<T> clz, final OnAutoRequestListener<T> listener) {
        // A null map becomes a new empty map, so HttpDataManager always gets a map. A non-null map
        // is passed on as the same object, not a copy.
        params = checkParams(params);
        return HttpDataManager.getInstance().requsetPost(url, params, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                // The Response is built from the raw reply text; isSuccessful and getContent below
                // both read from it.
                final Response response = new Response(json);
                // The early return keeps an unsuccessful reply away from the parser, so the
                // listener sees the description the reply itself produced.
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                    return;
                }
                // Conversion runs here, on whatever thread HttpDataManager calls back on, before
                // anything is posted; only the finished object crosses to the main thread.
                final T data = JSONUtil.getObj(response.getContent(), clz);
                // A null result from JSONUtil counts as a parse failure, so onRequestSuccess in
                // this flow never receives a null object.
                if (data != null) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestSuccess(data, response);
                        }
                    });
                } else {
                    // The reply itself was successful, so its own description would not explain
                    // the failure; the localized json_parse_error text replaces it.
                    response.setDesc(context.getString(R.string.json_parse_error));
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                // Transport errors never reach JSONUtil; the listener gets the fresh Response
                // built by getErrorResponse.
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });
            }
        });
    }


    /**
     * Same flow as autoRequsetPost, except that the map is serialized to JSON object text and sent
     * as the raw body through requsetRawPost. For example, a map with page → "1" goes out as
     * {"page":"1"}, and a null map goes out as {}.
     */
    public static <T> Call autoRequsetRawPost(String url, HashMap<String, String> params, final Class<T> clz, final OnAutoRequestListener<T> listener) {
        params = checkParams(params);

        // Every value in the map is a String, so numbers go out quoted, for example "1" rather
        // than 1; autoRequsetRawObjPost keeps typed values.
        String requestJson = JSONUtil.getGson().toJson(params);
        return HttpDataManager.getInstance().requsetRawPost(url, requestJson, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                    return;
                }
                final T data = JSONUtil.getObj(response.getContent(), clz);
                if (data != null) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestSuccess(data, response);
                        }
                    });
                } else {
                    response.setDesc(context.getString(R.string.json_parse_error));
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });
            }
        });
    }


    /**
     * Takes any object and lets Gson serialize its fields, so numbers, booleans and nested objects
     * keep their JSON types. There is no checkParams here: a null object goes straight to Gson,
     * which writes the text null. The reply uses the same single-object flow as autoRequsetPost.
     */
    public static <T> Call autoRequsetRawObjPost(String url, Object params, final Class<T> clz, final OnAutoRequestListener<T> listener) {
        // The JSON is built once, logged in full, and the same text is sent as the body.
        String requestJson = JSONUtil.getGson().toJson(params);
        LogUtils.d(TAG, "params : " + requestJson);
        return HttpDataManager.getInstance().requsetRawPost(url, requestJson, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                    return;
                }
                final T data = JSONUtil.getObj(response.getContent(), clz);
                if (data != null) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestSuccess(data, response);
                        }
                    });
                } else {
                    response.setDesc(context.getString(R.string.json_parse_error));
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });
            }
        });
    }


    /**
     * Sends the caller's JSON text unchanged as a raw POST body and logs it, with no map handling
     * or serialization. The reply goes through the same single-object flow as autoRequsetPost.
     */
    public static <T> Call test(String url, String json, final Class<T> clz, final OnAutoRequestListener<T> listener) {
        LogUtils.d(TAG, "params : " + json);
        return HttpDataManager.getInstance().requsetRawPost(url, json, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                // Here json is the callback's reply text, which hides the method's own json
                // argument that was sent.
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                    return;
                }
                final T data = JSONUtil.getObj(response.getContent(), clz);
                if (data != null) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestSuccess(data, response);
                        }
                    });
                } else {
                    response.setDesc(context.getString(R.string.json_parse_error));
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });
            }
        });


    }


    /**
     * Raw JSON PUT counterpart of autoRequsetRawPost: the same map-to-JSON body and the same
     * single-object reply handling, sent through requsetRawPut.
     */
    public static <T> Call autoRequsetRawPut(String url, HashMap<String, String> params, final Class<T> clz, final OnAutoRequestListener<T> listener) {
        params = checkParams(params);

        String requestJson = JSONUtil.getGson().toJson(params);
        return HttpDataManager.getInstance().requsetRawPut(url, requestJson, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                    return;
                }
                final T data = JSONUtil.getObj(response.getContent(), clz);
                if (data != null) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestSuccess(data, response);
                        }
                    });
                } else {
                    response.setDesc(context.getString(R.string.json_parse_error));
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });
            }
        });
    }

    /**
     * Form POST whose content is read as a JSON array of clz by JSONUtil.getList; the list
     * listener receives the result.
     */
    public static <T> Call autoRequsetPostList(String url, HashMap<String, String> params, final Class<T> clz, final OnAutoRequestListListener<T> listener) {
        params = checkParams(params);
        return HttpDataManager.getInstance().requsetPost(url, params, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                    return;
                }

                // A non-null list goes to onRequestSuccess even when it has no elements; only null
                // is treated as a parse failure.
                final List<T> data = JSONUtil.getList(response.getContent(), clz);
                if (data != null) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestSuccess(data, response);
                        }
                    });
                } else {
                    response.setDesc(context.getString(R.string.json_parse_error));
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });
            }
        });
    }

    /**
     * GET with params handed to requsetGet, using the single-object reply flow. The autoRequestGet
     * overload that takes a class delegates here after textParams.
     */
    public static <T> Call autoRequsetGet(String url, HashMap<String, String> params, final Class<T> clz, final OnAutoRequestListener<T> listener) {
        params = checkParams(params);

        return HttpDataManager.getInstance().requsetGet(url, params, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                    return;
                }
                final T data = JSONUtil.getObj(response.getContent(), clz);
                if (data != null) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestSuccess(data, response);
                        }
                    });
                } else {
                    response.setDesc(context.getString(R.string.json_parse_error));
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });
            }
        });
    }


    /**
     * autoRequsetGet under the spelling the Kotlin callers use. Values of any type go out as text;
     * null values are left out.
     */
    public static <T> Call autoRequestGet(String url, HashMap<String, ?> params, final Class<T> clz, final OnAutoRequestListener<T> listener) {
        // textParams runs first; if it returns null, checkParams inside autoRequsetGet turns that
        // into an empty map.
        return autoRequsetGet(url, textParams(params), clz, listener);
    }

    /**
     * GET whose content is turned into the model by the caller's parser. A null result is passed
     * to onRequestSuccess as it is; a parser that throws gives json_parse_error.
     */
    public static <T> Call autoRequestGet(String url, HashMap<String, ?> params, final JsonParse parse, final OnAutoRequestListener<T> listener) {
        // Goes through requsetGet rather than HttpDataManager directly, so the body below already
        // runs on the main thread inside a CatchExceptionRunable. That is why the listener calls
        // here are direct and not posted, and it also means the caller's parser runs on the main
        // thread.
        return requsetGet(url, textParams(params), new OnRequestListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onRequestFinish(Response response) {
                // requsetGet hands both server replies and transport-error responses to this one
                // method, so isSuccessful is the only check that keeps either kind away from the
                // parse step.
                if (!response.isSuccessful()) {
                    listener.onRequestFailure(response);
                    return;
                }
                T data;
                try {
                    // T is erased at runtime, so this cast checks nothing; the parser's object
                    // passes through unchanged, and its type is checked only where the listener's
                    // code uses it as T.
                    data = (T) parse.parse(response.getContent());
                } catch (RuntimeException e) {
                    // Only a RuntimeException from the parser lands here. An Error, or an
                    // exception thrown by either listener call, escapes to the enclosing
                    // CatchExceptionRunable, which logs it and calls nothing else.
                    response.setDesc(context.getString(R.string.json_parse_error));
                    listener.onRequestFailure(response);
                    return;
                }
                // Reached with whatever the parser returned, null included, whereas the
                // JSONUtil-based methods treat null as a failure.
                listener.onRequestSuccess(data, response);
            }
        });
    }

    /**
     * Builds a new map, converting each non-null value with String.valueOf and leaving out null
     * values. For example, page → 2, q → null, ok → true becomes page → "2", ok → "true". A null
     * input map stays null, and the caller's checkParams later turns it into an empty map. The
     * input map is not changed.
     */
    private static HashMap<String, String> textParams(HashMap<String, ?> params) {
        if (params == null) return null;
        HashMap<String, String> map = new HashMap<>();
        for (String key : params.keySet()) {
            if (params.get(key) != null) map.put(key, String.valueOf(params.get(key)));
        }
        return map;
    }

    /**
     * GET counterpart of autoRequsetPostList: the list reply comes from JSONUtil.getList, an empty
     * list still counts as success, and null is treated as a parse failure.
     */
    public static <T> Call autoRequsetGetList(String url, HashMap<String, String> params, final Class<T> clz, final OnAutoRequestListListener<T> listener) {
        params = checkParams(params);

        return HttpDataManager.getInstance().requsetGet(url, params, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                    return;
                }
                final List<T> data = JSONUtil.getList(response.getContent(), clz);
                if (data != null) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestSuccess(data, response);
                        }
                    });
                } else {
                    response.setDesc(context.getString(R.string.json_parse_error));
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });
            }
        });
    }


    /**
     * GET whose content JSONUtil.getPageModel reads into a PageModel of clz; a null PageModel goes
     * to onRequestFailure with the json_parse_error description.
     */
    public static <T> Call autoRequsetGetPageModel(String url, HashMap<String, String> params, final Class<T> clz, final OnAutoRequestPageModelListener<T> listener) {
        params = checkParams(params);

        return HttpDataManager.getInstance().requsetGet(url, params, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                    return;
                }
                final PageModel<T> data = JSONUtil.getPageModel(response.getContent(), clz);
                if (data != null) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestSuccess(data, response);
                        }
                    });
                } else {
                    response.setDesc(context.getString(R.string.json_parse_error));
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });
            }
        });
    }


    /**
     * Form POST version of autoRequsetGetPageModel; only the transport call differs.
     */
    public static <T> Call autoRequsetPostPageModel(String url, HashMap<String, String> params, final Class<T> clz, final OnAutoRequestPageModelListener<T> listener) {
        params = checkParams(params);
        return HttpDataManager.getInstance().requsetPost(url, params, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                    return;
                }
                final PageModel<T> data = JSONUtil.getPageModel(response.getContent(), clz);
                if (data != null) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestSuccess(data, response);
                        }
                    });
                } else {
                    response.setDesc(context.getString(R.string.json_parse_error));
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });
            }
        });
    }

    /**
     * Maps a transport ErrorState to a new Response with a localized description. HOSTEXCEPTION
     * and Exception share net_error, UrlError gets url_error and RqeustCancel gets request_cancel.
     * A state not listed in the switch leaves the description as the no-argument Response
     * constructor set it. Every onRequestFailure callback uses it, and so do the image paths when
     * decoding fails.
     */
    private static Response getErrorResponse(HttpDataManager.ErrorState state) {
        Response response = new Response();
        switch (state) {
            case HOSTEXCEPTION:
                response.setDesc(context.getString(R.string.net_error));
                break;
            case UrlError:
                response.setDesc(context.getString(R.string.url_error));
                break;
            case Exception:
                response.setDesc(context.getString(R.string.net_error));
                break;
            case RqeustCancel:
                response.setDesc(context.getString(R.string.request_cancel));
                break;
        }
        return response;
    }

    /**
     * Shared null guard for the map-based methods; it never returns null and returns a non-null
     * argument unchanged.
     */
    private static HashMap<String, String> checkParams(HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        return params;
    }

    /**
     * Plain form POST with no success check and no parsing. Both a reply and a transport failure
     * reach the single onRequestFinish as a Response, so the caller has to test isSuccessful
     * itself.
     */
    public static Call requsetPost(String url, HashMap<String, String> params, final OnRequestListener listener) {
        params = checkParams(params);
        return HttpDataManager.getInstance().requsetPost(url, params, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {

                // The Response is posted whatever the reply says; nothing here looks inside it.
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }

    /**
     * Raw JSON PUT of a string map: the JSON is logged before sending, and the reply goes to
     * onRequestFinish unparsed. A null map is sent as {}.
     */
    public static Call requsetPutRaw(String url, HashMap<String, String> params, final OnRequestListener listener) {
        params = checkParams(params);
        String requestJson = JSONUtil.getGson().toJson(params);
        LogUtils.d(TAG, "params : " + requestJson);
        return HttpDataManager.getInstance().requsetRawPut(url, requestJson, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }

    /**
     * Raw JSON POST of a string map, with the reply passed through unparsed; a null map goes out
     * as {} because of checkParams.
     */
    public static Call requsetRawPost(String url, HashMap<String, String> params, final OnRequestListener listener) {
        params = checkParams(params);
        String requestJson = JSONUtil.getGson().toJson(params);
        return HttpDataManager.getInstance().requsetRawPost(url, requestJson, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }


    /**
     * Object overload: Gson serializes any object, and a null argument is sent as an empty body. A
     * HashMap<String, String> argument, or a literal null, selects the map overload above, because
     * Java picks the most specific applicable signature.
     */
    public static Call requsetRawPost(String url, Object params, final OnRequestListener listener) {
        // HttpDataManager receives an empty string rather than Gson's text null when params is
        // null.
        String requestJson = "";
        if (params != null) {
            requestJson = JSONUtil.getGson().toJson(params);
        }

        return HttpDataManager.getInstance().requsetRawPost(url, requestJson, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }


    /**
     * Raw JSON PUT of a string map: a null map becomes {} through checkParams, the JSON text is
     * logged, and the reply goes to onRequestFinish unparsed.
     */
    public static Call requsetRawPut(String url, HashMap<String, String> params, final OnRequestListener listener) {
        params = checkParams(params);
        String requestJson = JSONUtil.getGson().toJson(params);
        LogUtils.d(TAG, "params : " + requestJson);
        return HttpDataManager.getInstance().requsetRawPut(url, requestJson, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }


    /**
     * Object overload of requsetRawPut. There is no null check here, unlike
     * requsetRawPost(Object), so a null argument reaches Gson, which writes the text null as the
     * body.
     */
    public static Call requsetRawPut(String url, Object params, final OnRequestListener listener) {
        String requestJson = JSONUtil.getGson().toJson(params);
        LogUtils.d(TAG, "params : " + requestJson);
        return HttpDataManager.getInstance().requsetRawPut(url, requestJson, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }


    /**
     * DELETE with an optional JSON body. A null map sends an empty body string, and a non-null map
     * is sent as its JSON object text, so an empty map sends {}.
     */
    public static Call requsetRawDelete(String url, HashMap<String, String> params, final OnRequestListener listener) {
        String requestJson = "";
        if (params != null) {
            params = checkParams(params);
            requestJson = JSONUtil.getGson().toJson(params);
        }
        return HttpDataManager.getInstance().requsetRawDelete(url, requestJson, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }


    /**
     * Plain GET with the reply handed over unparsed. It is also the transport under the
     * autoRequestGet overload that takes a JsonParse.
     */
    public static Call requsetGet(String url, HashMap<String, String> params, final OnRequestListener listener) {
        params = checkParams(params);


        return HttpDataManager.getInstance().requsetGet(url, params, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }


    /**
     * Fetches a body through fileRequsetGet and decodes it into a Bitmap. The listener gets either
     * the Bitmap or a failure Response, never both.
     */
    public static Call requsetImageGet(String url, HashMap<String, String> params, final OnImageRequestListener listener) {
        params = checkParams(params);

        return HttpDataManager.getInstance().fileRequsetGet(url, params, new HttpDataManager.OnHttpRequestFileListener() {
            @Override
            public void onRequestSuccess(InputStream inputStream, okhttp3.Response response) {

                // BitmapFactory.decodeStream returns null when the bytes cannot be decoded.
                // Decoding runs on the callback thread, before the post, and only the result
                // crosses to the main thread.
                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        if (bitmap != null) {
                            listener.onRequestSuccess(bitmap);
                        } else {
                            // An undecodable body is reported as ErrorState.Exception, so its
                            // description is the same net_error text that a network failure gets.
                            listener.onRequestFailure(getErrorResponse(HttpDataManager.ErrorState.Exception));
                        }
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });
            }
        });
    }


    /**
     * POST variant of requsetImageGet through fileRequsetPost; decoding and failure mapping are
     * the same.
     */
    public static Call requsetImagePost(String url, HashMap<String, String> params, final OnImageRequestListener listener) {
        params = checkParams(params);

        return HttpDataManager.getInstance().fileRequsetPost(url, params, new HttpDataManager.OnHttpRequestFileListener() {
            @Override
            public void onRequestSuccess(InputStream inputStream, okhttp3.Response response) {

                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        if (bitmap != null) {
                            listener.onRequestSuccess(bitmap);
                        } else {
                            listener.onRequestFailure(getErrorResponse(HttpDataManager.ErrorState.Exception));
                        }
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });
            }
        });
    }

    /**
     * Sends form params plus a name-to-File map through uploadingFile. Only params gets the null
     * guard; files is passed as given. The reply reaches onRequestFinish unparsed.
     */
    public static Call requsetUpload(String url, HashMap<String, String> params, HashMap<String, File> files, final OnRequestListener listener) {
        params = checkParams(params);
        return HttpDataManager.getInstance().uploadingFile(url, params, files, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }

    /**
     * One callback for every outcome. A transport failure arrives as a Response from
     * getErrorResponse, so implementations tell the cases apart through the Response itself.
     */
    public interface OnRequestListener {
        void onRequestFinish(Response response);
    }

    /**
     * Turns the content text of a response into the model (see autoRequestGet).
     */
    public interface JsonParse {
        /**
         * Receives Response.getContent() text. A RuntimeException thrown here is reported as
         * json_parse_error, and a returned null is passed on as success.
         */
        Object parse(String json);
    }

    /**
     * In the auto* flows exactly one of these runs per request, on the main thread. A successful
     * reply whose content fails to convert arrives through onRequestFailure with json_parse_error
     * as its description.
     */
    public interface OnAutoRequestListener<T> {
        void onRequestSuccess(T obj, Response response);

        void onRequestFailure(Response response);
    }

    /**
     * List form of OnAutoRequestListener; onRequestSuccess never receives a null list, but it can
     * receive an empty one.
     */
    public interface OnAutoRequestListListener<T> {
        void onRequestSuccess(List<T> list, Response response);

        void onRequestFailure(Response response);
    }

    /**
     * PageModel form of OnAutoRequestListener; onRequestSuccess never receives a null PageModel.
     */
    public interface OnAutoRequestPageModelListener<T> {
        void onRequestSuccess(PageModel<T> pageModel, Response response);

        void onRequestFailure(Response response);
    }


    /**
     * onRequestFailure covers both transport errors and bodies that would not decode into a
     * Bitmap.
     */
    public interface OnImageRequestListener {
        void onRequestSuccess(Bitmap bitmap);

        void onRequestFailure(Response response);
    }


    /**
     * Wraps every posted listener call. Anything safeRun throws, Errors included, is caught and
     * its stack trace written to the log under TAG, so it does not propagate out of the main
     * looper's dispatch. The failure is then visible only in the log, and no other callback is
     * made for it.
     */
    public static abstract class CatchExceptionRunable implements Runnable {
        @Override
        public void run() {
            try {
                safeRun();
            } catch (Throwable e) {
                // printStackTrace into a StringWriter turns the full trace, causes included, into
                // one string for LogUtils.e.
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));

                LogUtils.e(TAG, writer.toString());
            }
        }

        /**
         * Subclasses put the listener call here; run() is the method the Handler invokes, and it
         * calls this one.
         */
        public abstract void safeRun();
    }

}
