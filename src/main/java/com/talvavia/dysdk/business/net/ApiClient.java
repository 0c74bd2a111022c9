/*
 * Turns annotated Java interfaces into HTTP clients: create returns a dynamic proxy whose every
 * method call is read through its annotations into a URL, an HTTP method, headers and form or
 * query fields, then sent asynchronously with OkHttp. When a call finishes, a result object is
 * built by reflection from the type argument of the BusinessCallback parameter, filled from the
 * response or the error, and handed to the callback on the main thread. Four application
 * interceptors run in the order they are added: fixed client headers, storing Set-Cookie values in
 * SharedPre, attaching stored cookies for the same host, and logging. The cookie interceptors
 * share their state only through SharedPre.
 */
package com.talvavia.dysdk.business.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.HttpMethod;
import com.talvavia.dysdk.business.annotation.Header;
import com.talvavia.dysdk.business.annotation.HeaderMap;
import com.talvavia.dysdk.business.annotation.Post;
import com.talvavia.dysdk.business.annotation.Url;
import com.talvavia.dysdk.business.annotation.PathParam;
import com.talvavia.dysdk.business.annotation.QueryMap;
import com.talvavia.dysdk.business.annotation.QueryParam;
import com.talvavia.dysdk.business.annotation.StaticHeaders;
import com.talvavia.dysdk.business.identity.BaseResult;
import com.talvavia.dysdk.model.ResNames;
import com.talvavia.dysdk.model.SharedPre;
import com.talvavia.dysdk.utils.SdkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.http.GET;

/**
 *  请求代理类
 */
 public final class ApiClient {

     private final String tag = ApiClient.class.getSimpleName();

     /**
      * Application context, so the client does not hold on to the Context that was passed in;
      * loadCertificateStreams uses it to read assets.
      */
     private Context appContext;

     /**
      * One OkHttpClient for every request sent by this instance, so all proxies from the same
      * ApiClient share its interceptors and connection pool.
      */
     private OkHttpClient httpClient;

     /**
      * Bound to the main looper; every CallbackTask goes through it, so BusinessCallback.onResult
      * always runs on the main thread and never on an OkHttp worker thread.
      */
     private Handler mainHandler;

     /**
      * Cookie storage shared by CookieStoreInterceptor, which writes to it, and
      * CookieAttachInterceptor, which reads from it.
      */
     private SharedPre sharedPrefs;

     /**
      * Looks up the localized texts used as error messages for timeouts and unknown hosts.
      */
     private ResNames resNames;

     private void log(String msg) {
         com.talvavia.dysdk.utils.LogHelper.e(tag,msg);
     }

     private ApiClient() {
     }

     /**
      * Fails fast on a null context, because the cookie store, resource lookup and certificate
      * loading all depend on it.
      */
     public ApiClient(Context context) {
         if (context == null) throw new NullPointerException("context is null");
         appContext = context.getApplicationContext();

         sharedPrefs = SharedPre.getInstance(appContext);
         resNames = ResNames.getInstance(context);
         OkHttpClient.Builder builder = new OkHttpClient.Builder();
         // OkHttp runs application interceptors in the order they are added. The fixed headers are
         // set first, CookieStoreInterceptor sees the response only after the inner interceptors
         // have finished, and the cookies are attached before LoggingInterceptor, so the log shows
         // Cookie headers (masked). Reads time out after 60 seconds; the other timeouts keep
         // OkHttp's defaults.
         builder.addInterceptor(headerInterceptor)
                 .addInterceptor(new CookieStoreInterceptor())
                 .addInterceptor(new CookieAttachInterceptor())
                 .addInterceptor(new LoggingInterceptor())
                 .readTimeout(60, TimeUnit.SECONDS);
         SSLSocketFactory sslSocketFactory = createSslSocketFactory();
         log("sslSocketFactory " + sslSocketFactory);
         if (sslSocketFactory != null) {
             httpClient = builder.build();
         }else{
             httpClient = builder.build();
         }
         // The handler is created after the client, but it is not needed until the first response
         // arrives.
         mainHandler = new Handler(Looper.getMainLooper());
     }

     /**
      * The server's base URL: the system property shunbdy.api.url when it is set.
      */
     public static String getBaseUrl() {
         // The property is read on every call, so setting it later changes the base for all later
         // requests. The fallback ends with a slash, so relative paths from the annotations can be
         // appended directly.
         return System.getProperty("shunbdy.api.url", "https://api.gameservice.example/");
     }

     /**
      * Builds one request and sends it without blocking, returning the Call so the caller can
      * cancel it. encodedNames must not be null whenever params is non-null; create always passes
      * a set. The callback may be null, and then the response is logged but not delivered.
      */
     private <T extends BaseResult> Call enqueue(String refreshUrl, String requestMethod, Map<String,String> headers,
                                                 Map<String,String> params, Set<String> encodedNames, final BusinessCallback<T> businessCallback,
                                                 final Type callbackType){
         // A blank or null URL falls back to the base URL. A value without an http or https scheme
         // is treated as relative. For example, "user/login" becomes the base URL followed by
         // "user/login".
         String url = (refreshUrl == null || refreshUrl.trim().isEmpty()) ? getBaseUrl() : refreshUrl;
         if(!url.startsWith("http://") && !url.startsWith("https://")) url = getBaseUrl() + url;
         Request.Builder requestBuilder = new Request.Builder()
                 .cacheControl(new CacheControl.Builder()
                         .noCache()
                         .noStore()
                         .build())
                 .url(url);

         // Keys in a map are unique, so each header name is added once here. The header
         // interceptor may still replace some of them later.
         if(headers != null){
             Set<Map.Entry<String,String>> entrySet = headers.entrySet();
             for(Map.Entry<String,String> entry : entrySet){
                 requestBuilder.addHeader(entry.getKey(),entry.getValue());
             }
         }

         // Every parameter is put into both a form body and a query string, because the method is
         // only final further down. HttpUrl.get throws IllegalArgumentException for a malformed
         // URL on the calling thread, so no request is enqueued.
         HttpUrl.Builder queryBuilder = HttpUrl.get(url).newBuilder();
         FormBody.Builder formBodyBuilder = new FormBody.Builder();
         if(params != null){
             Set<Map.Entry<String,String>> entrySet = params.entrySet();
             for(Map.Entry<String,String> entry : entrySet){
                 // Names listed in encodedNames already hold URLEncoder output. The addEncoded
                 // variants stop OkHttp from encoding them again: "a b" arrives as "a+b" and stays
                 // that way instead of becoming "a%2Bb".
                 if(encodedNames.contains(entry.getKey())){
                     formBodyBuilder.addEncoded(entry.getKey(),entry.getValue());
                     queryBuilder.addEncodedQueryParameter(entry.getKey(),entry.getValue());
                 }else{
                     formBodyBuilder.add(entry.getKey(),entry.getValue());
                     queryBuilder.addQueryParameter(entry.getKey(),entry.getValue());
                 }
             }
         }

         // A missing method defaults to POST.
         requestMethod = requestMethod == null ? HttpMethod.POST.value() : requestMethod;
         boolean isGet = HttpMethod.GET.value().equals(requestMethod);
         // Only GET switches to the URL that carries the query string. Every other method keeps
         // the plain URL and sends the form body, even when it is empty, because OkHttp requires a
         // body for POST and forbids one for GET.
         if(isGet) requestBuilder.url(queryBuilder.build());
         Request request = requestBuilder.method(requestMethod,isGet ? null : formBodyBuilder.build()).build();
         Call call = httpClient.newCall(request);
         call.enqueue(new Callback(){

             // Runs on an OkHttp thread when no HTTP response was received at all.
             @Override
             public void onFailure(Call call, IOException e) {
                 log("======================================响应结果==========================================");
                 log(e == null ? "IOException is null" : e.toString());
                 log("=======================================================================================");
                 if(businessCallback != null) {
                     BaseResult baseResult = null;
                     try {
                         // callbackType must be a parameterized type such as
                         // BusinessCallback<LoginResult>, whose first type argument is a concrete
                         // BaseResult subclass with a public no-argument constructor. If it is
                         // not, the exception is only printed, baseResult stays null, and the
                         // callback is not called.
                         ParameterizedType parameterizedType = (ParameterizedType) callbackType;
                         Class clazz = (Class) parameterizedType.getActualTypeArguments()[0];
                         baseResult = (BaseResult) clazz.newInstance();
                     } catch (Exception ex) {
                         ex.printStackTrace();
                     }

                     if(baseResult != null){
                         String errorMsg = e == null ? "IOException is null " : e.toString();
                         // Timeouts and unresolved hosts get localized messages. Any other
                         // IOException uses its toString text.
                         if(e instanceof SocketTimeoutException){
                             errorMsg = resNames.getString("shunbdy_sdk_tips_http_connect_time_out");
                         }else if(e instanceof UnknownHostException){
                             errorMsg = resNames.getString("shunbdy_sdk_tips_http_connect_server_not");
                         }
                         // Failures without an HTTP status get the code "0_-1". onResponse uses
                         // "1_" followed by the status instead, for example "1_404".
                         baseResult.markFailure().setCode("0_-1").setErrorMsg(errorMsg);
                         mainHandler.post(new CallbackTask<T>(businessCallback, (T) baseResult));
                     }
                 }
             }

             @Override
             public void onResponse(Call call, final Response response) throws IOException {
                 if(businessCallback != null){
                     BaseResult baseResult = null;
                     try {
                         ParameterizedType parameterizedType = (ParameterizedType) callbackType;
                         Class clazz = (Class) parameterizedType.getActualTypeArguments()[0];
                         baseResult = (BaseResult) clazz.newInstance();
                     } catch (Exception ex) {
                         ex.printStackTrace();
                     }
                     if(baseResult != null){
                         if(response == null) {
                             baseResult.markFailure().setCode("0_-1").setErrorMsg("response is null");
                             mainHandler.post(new CallbackTask<T>(businessCallback, (T) baseResult));
                         }else {
                             // isSuccessful covers statuses 200 to 299. Only then are the body
                             // bytes read and given to parseResponse. LoggingInterceptor has
                             // already buffered them, so reading them again works.
                             if (response.isSuccessful()) {
                                 baseResult.markSuccess().setCode("1_" + response.code());
                                 baseResult.parseResponse(response.body().bytes());
                             } else {
                                 // For other statuses the HTTP reason phrase, such as "Not Found",
                                 // becomes the error message and the body is not parsed.
                                 baseResult.markFailure().setCode("1_" + response.code()).setErrorMsg(response.message());
                             }

                             mainHandler.post(new CallbackTask<T>(businessCallback, (T) baseResult));
                         }
                     }
                 }
             }
         });

         return call;
     }

     /**
      * Only interfaces can be proxied by java.lang.reflect.Proxy, so anything else is rejected
      * before a proxy is built. Each interface method's return type must accept the okhttp3.Call
      * returned from invoke, or be void.
      */
     public <T> T create(final Class<T> service) {
         if (!service.isInterface()) {
             throw new IllegalArgumentException("API declarations must be interfaces.");
         }
         InvocationHandler invocationHandler = new InvocationHandler(){

             @Override
             public Object invoke(Object proxy, Method method, Object[] args) {

                 String url = null;
                 String httpMethod = null;
                 // 解析域名地址
                 String[] urlAndMethod = resolveRequestLine(method,args);
                 httpMethod = urlAndMethod[0];
                 url = urlAndMethod[1];

                 // 替换占位符
                 url = replacePathParams(url, method, args);

                 // 解析额外请求头
                 Map<String,String> headers = collectHeaders(method,args);

                 // 解析参数值
                 Set<String> encodedNames = new HashSet<String>();
                 // Fills encodedNames as a side effect; enqueue then uses that set to skip
                 // encoding these fields a second time.
                 Map<String,String> params = collectFormFields(method, args, encodedNames);
                 BusinessCallback businessCallback = null;
                 Type callbackType = null;
                 // Only the first argument that is a BusinessCallback counts. Its declared generic
                 // type, found at the same index, tells enqueue which result class to create.
                 // Without one, the request is still sent but nothing is delivered.
                 if(args != null){
                     for(int i = 0; i < args.length; i++){
                         if(args[i] instanceof BusinessCallback){
                             businessCallback = (BusinessCallback) args[i];
                             callbackType = method.getGenericParameterTypes()[i];
                             break;
                         }
                     }
                 }
                 return enqueue(url,httpMethod,headers,params,encodedNames,businessCallback,callbackType);
             }
         };
         // The unchecked cast holds because the proxy implements exactly the requested interface.
         return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
                 invocationHandler);
     }

     /**
      * 解析请求链接和请求方法
      * @param method    方法对象
      * @param args      方法参数值
      */
     private String[] resolveRequestLine(Method method,Object[] args){
         // Returns a pair {HTTP method, URL}, with POST and an empty URL as defaults. An empty URL
         // later makes enqueue fall back to the base URL.
         String[] urlAndMethod = new String[]{HttpMethod.POST.value(),""};
         String requestUrl = "";
         if(method != null) {

             Annotation[][] annotations = method.getParameterAnnotations();
             for (int index = 0; index < annotations.length; index++) {
                 Annotation[] list = annotations[index];
                 // The break only leaves the annotation loop for one parameter and the outer loop
                 // goes on. So if several parameters carry @Url, the last one with a non-null
                 // String value wins. Values that are not Strings are ignored.
                 for (Annotation annotation : list) {
                     if (annotation instanceof Url) {
                         // 找到请求地址参数
                         if (args != null && index < args.length && args[index] != null){
                             if(args[index] instanceof String) {
                                 requestUrl = (String) args[index];
                                 break;
                             }
                         }
                     }
                 }
             }

             urlAndMethod[1] = requestUrl;
             // @Post is checked before GET, so it wins if a method has both. A non-blank @Url
             // argument replaces the annotation's path. With neither annotation the method stays
             // POST and the URL is the @Url value. For example, @GET("user/{id}") with a null @Url
             // argument gives {"GET", "user/{id}"}.
             Post post = method.getAnnotation(Post.class);
             if(post != null) {
                 urlAndMethod[0] = HttpMethod.POST.value();
                 urlAndMethod[1] = (requestUrl == null || requestUrl.trim().isEmpty()) ? post.value() : requestUrl;
             }else{
                 GET get = method.getAnnotation(GET.class);
                 if(get != null){
                     urlAndMethod[0] = HttpMethod.GET.value();
                     urlAndMethod[1] = (requestUrl == null || requestUrl.trim().isEmpty()) ? get.value() : requestUrl;
                 }
             }
         }
         return urlAndMethod;
     }

     /**
      * 解析请求头
      * @param method 方法对象
      * @param args   方法参数值
      */
     private Map<String,String> collectHeaders(Method method, Object[] args){
         // Static headers go in first and parameter headers second, so a @Header or @HeaderMap
         // entry with the same name replaces a static one. The header interceptor can still
         // override version, platform and User-Agent.
         Map<String,String> map = new HashMap<String,String>();
         if(method != null){
             StaticHeaders staticHeaders = method.getAnnotation(StaticHeaders.class);
             if(staticHeaders != null && staticHeaders.value() != null && staticHeaders.value().length > 0){
                 for(String paramName : staticHeaders.value()){
                     // Each entry is split at its first colon only, so values may contain colons.
                     // The name is trimmed but the value is kept as written: "Accept: json" gives
                     // the value " json". Entries without a colon or with a blank name are
                     // dropped.
                     if(paramName != null && paramName.contains(":")){
                         String key = paramName.split(":", 2)[0];
                         if(key != null && !key.trim().isEmpty()){
                             map.put(key.trim(),paramName.split(":", 2)[1]);
                         }
                     }
                 }
             }

             if(args != null && args.length != 0){
                 Annotation[][] mul_annotatons = method.getParameterAnnotations();
                 int parameterCount = mul_annotatons.length;
                 // Both arrays come from the same reflective call, so the counts normally agree.
                 // The check keeps args[index] in step with its annotations.
                 if(parameterCount == args.length) {
                     for (int index = 0; index < mul_annotatons.length; index ++) {
                         Annotation[] annotations = mul_annotatons[index];
                         for (Annotation annotation : annotations) {
                             if (annotation instanceof Header || annotation instanceof HeaderMap) {
                                 // @Header only takes String arguments, so a null or non-String
                                 // argument adds nothing. In a @HeaderMap, null values become
                                 // empty strings and blank keys are skipped.
                                 if (annotation instanceof Header && args[index] instanceof String) {
                                     Header header = (Header) annotation;
                                     if (header.value() != null && header.value().trim().length() > 0) {
                                         map.put(header.value().trim(), (String) args[index]);
                                     }
                                 } else if (annotation instanceof HeaderMap && args[index] instanceof Map) {
                                     Map<String, Object> ob = (Map<String, Object>) args[index];
                                     Set<Map.Entry<String, Object>> entrySet = ob.entrySet();
                                     for (Map.Entry<String, Object> entry : entrySet) {
                                         String paramName = entry.getKey();
                                         if (paramName != null && !paramName.trim().isEmpty()) {
                                             String paramValue = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
                                             map.put(paramName.trim(), paramValue);
                                         }
                                     }
                                 }
                             }
                         }
                     }
                 }
             }
         }
         return map;
     }

     /**
      * 替换占位符
      */
     private String replacePathParams(String url,Method method,Object[] args){
         // Without a URL, a method or arguments there is nothing to substitute, so the URL is
         // returned unchanged.
         if (url == null || url.trim().isEmpty() || method == null || args == null || args.length == 0)
             return url;

         Annotation[][] mul_annotatons = method.getParameterAnnotations();
         int parameterCount = mul_annotatons.length;

         if(parameterCount != args.length) return url;

         // Matches a brace pair with no braces inside, so in "a/{id}/b" the match is "{id}".
         Pattern PARAM_URL_REGEX = Pattern.compile("\\{[^{}]*\\}");

         Matcher matcher = PARAM_URL_REGEX.matcher(url);
         List<String> variables = new ArrayList<String>();
         while (matcher.find()){
             String key = matcher.group(0);
             variables.add(key);
         }

         // A URL without placeholders skips the parameter scan entirely.
         if(variables.size() == 0) return url;

         for(int i = 0; i < mul_annotatons.length; i++) {
             Annotation[] annotations = mul_annotatons[i];
             for (Annotation annotation : annotations) {
                 if (annotation instanceof PathParam) {
                     // Arguments arrive boxed, so the primitive TYPE checks never match and the
                     // wrapper checks do. Only String, Short, Integer, Long, Float and Double
                     // values are substituted. Other types, such as Boolean, leave their
                     // placeholder in the URL.
                     if (args[i] == null) continue;
                     //参数类型
                     Class v_clazz_type = args[i].getClass();

                     if (String.class.equals(v_clazz_type)
                             || Short.TYPE.equals(v_clazz_type) || Short.class.equals(v_clazz_type)
                             || Integer.TYPE.equals(v_clazz_type) || Integer.class.equals(v_clazz_type)
                             || Long.TYPE.equals(v_clazz_type) || Long.class.equals(v_clazz_type)
                             || Float.TYPE.equals(v_clazz_type) || Float.class.equals(v_clazz_type)
                             || Double.TYPE.equals(v_clazz_type) || Double.class.equals(v_clazz_type)) {
                         PathParam pathParam = (PathParam) annotation;

                         String paramName = pathParam.value();
                         if (paramName == null || paramName.trim().length() == 0) continue;
                         String paramValue = String.valueOf(args[i]);
                         try{
                             // When encoding is asked for and fails, the exception is printed and
                             // the raw value is used instead.
                             paramValue = pathParam.encode() ? URLEncoder.encode(paramValue, "utf-8") : paramValue;
                         }catch (Exception e){
                             e.printStackTrace();
                         }
                         for (String variable : variables) {
                             // The braces are removed and the name is trimmed before comparing, so
                             // "{ id }" matches @PathParam("id"). String.replace changes every
                             // occurrence: "user/{id}/items/{id}" with 42 becomes
                             // "user/42/items/42".
                             String l_key = variable.substring(1, variable.length() - 1).trim();
                             if (paramName.trim().equals(l_key)) {

                                 //此处的判断主要是解决url中的重复占位符

                                 while (url.indexOf(variable) >= 0){
                                     url = url.replace(variable, paramValue);
                                 }
                             }
                         }

                         // The URL is scanned again after each parameter, so later @PathParam
                         // values only see the placeholders that are still left.
                         Matcher replaced_matcher = PARAM_URL_REGEX.matcher(url);
                         variables.clear();
                         while (replaced_matcher.find()){
                             String key = replaced_matcher.group(0);
                             variables.add(key);
                         }
                     }
                 }
             }
         }
         return url;
     }

     /**
      * 解析表单参数
      * @param method   方法对象
      * @param args     方法参数值
      */
     private Map<String,String> collectFormFields(Method method, Object[] args, Set<String> encodedNames){

         // Returns name to value pairs that enqueue places in the form body or the query string. A
         // later parameter with the same name replaces an earlier one.
         Map<String,String> params = new HashMap<String,String>();

         if(method != null){
             if(args == null || args.length == 0) return params;

             Annotation[][] mul_annotatons = method.getParameterAnnotations();
             int parameterCount = mul_annotatons.length;
             if(parameterCount == args.length) {
                 for (int index = 0; index < mul_annotatons.length; index ++) {
                     Annotation[] annotations = mul_annotatons[index];
                     for (Annotation annotation : annotations) {
                         if (annotation instanceof QueryMap || annotation instanceof QueryParam){
                             // @QueryParam only takes String arguments, so a null argument is
                             // skipped because instanceof fails. With encode set, "a b" is stored
                             // as "a+b" and its name goes into encodedNames.
                             if (annotation instanceof QueryParam && args[index] instanceof String) {
                                 QueryParam queryParam = (QueryParam) annotation;
                                 if (queryParam.value() != null && queryParam.value().trim().length() > 0) {
                                     String paramValue = args[index] == null ? "" : String.valueOf(args[index]);
                                     try{
                                         paramValue = queryParam.encode() ? URLEncoder.encode(paramValue, "utf-8") : paramValue;
                                     }catch (Exception e){
                                         e.printStackTrace();
                                     }
                                     params.put(queryParam.value().trim(), paramValue);
                                     if (queryParam.encode()) encodedNames.add(queryParam.value().trim());
                                 }
                             } else if (annotation instanceof QueryMap && args[index] instanceof Map) {
                                 // Null map values become empty strings and blank keys are
                                 // dropped. The encode flag of the @QueryMap applies to every
                                 // entry of the map.
                                 Map<String, Object> ob = (Map<String, Object>) args[index];
                                 Set<Map.Entry<String, Object>> entrySet = ob.entrySet();
                                 for (Map.Entry<String, Object> entry : entrySet) {
                                     String paramName = entry.getKey();
                                     if (paramName != null && !paramName.trim().isEmpty()) {
                                         String paramValue = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
                                         QueryMap queryMap = (QueryMap) annotation;
                                         try{
                                             paramValue = queryMap.encode() ? URLEncoder.encode(paramValue, "utf-8") : paramValue;
                                         }catch (Exception e){
                                             e.printStackTrace();
                                         }
                                         params.put(paramName.trim(), paramValue);
                                         if (queryMap.encode()) encodedNames.add(paramName.trim());
                                     }
                                 }
                             }
                         }
                     }
                 }
             }
         }
         return params;
     }

     private Interceptor headerInterceptor = new Interceptor(){

         @Override
         public Response intercept(Chain chain) throws IOException {
             Request original = chain.request();

             Request.Builder requestBuilder = original.newBuilder();
             String userAgent = SdkInfo.getUserAgent();
             requestBuilder.removeHeader("version").addHeader("version", "2.18.0606");
             requestBuilder.removeHeader("platform").addHeader("platform", "android");
             requestBuilder.removeHeader("User-Agent").addHeader("User-Agent",userAgent);

             return chain.proceed(requestBuilder.build());
         }

     };

     /**
      * Stores the raw Set-Cookie header values, attributes included, under a key built from the
      * full request URL with its query. Each response with cookies replaces the whole set for that
      * URL, and responses without Set-Cookie leave it unchanged. Only cookie names are logged.
      */
     private class CookieStoreInterceptor implements Interceptor{

         @Override
         public Response intercept(Chain chain) throws IOException {
             Request originalRequest = chain.request();
             Response originalResponse = chain.proceed(originalRequest);
             String url = originalRequest.url().toString();
             String cacheKey = "prefix_cookies_" + url;
             if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                 HashSet<String> cookies = new HashSet<>();
                 for (String header : originalResponse.headers("Set-Cookie")) {
                     cookies.add(header);
                     log("ReceivedCookies : "+header.split("=", 2)[0]);
                 }
                 sharedPrefs.putStringSet(cacheKey, cookies);
             }
             return originalResponse;
         }
     }

     /**
      * Runs inside CookieStoreInterceptor's proceed, so cookies saved from a response are first
      * sent with the next request. A stored entry matches when its URL has the same host as the
      * request; scheme, port and path are not compared.
      */
     private class CookieAttachInterceptor implements Interceptor {

         @Override
         public Response intercept(Chain chain) throws IOException {
             Request.Builder builder = chain.request().newBuilder();
             Map<String,Set<String>> confiCookies = sharedPrefs.getAllCookies();
             for(Map.Entry<String,Set<String>> entry : confiCookies.entrySet()){
                 // The key is turned back into a URL by removing the prefix that
                 // CookieStoreInterceptor added. Keys that do not parse are skipped.
                 HttpUrl cookieUrl = HttpUrl.parse(entry.getKey().substring("prefix_cookies_".length()));
                 if(cookieUrl == null || !cookieUrl.host().equals(chain.request().url().host())) continue;
                 Set<String> cookies = entry.getValue();
                 if(cookies == null || cookies.size() == 0) continue;
                 // Each stored string becomes its own Cookie header. Identical cookies stored
                 // under several URLs of one host are therefore sent once for each URL.
                 for(String cookieKey : cookies){
                     builder.addHeader("Cookie", cookieKey);
                     log("AddCookies: " + cookieKey.split("=", 2)[0]);
                 }
             }

             return chain.proceed(builder.build());
         }
     }


     /**
      * Logs the request line, headers with Cookie values masked, and form fields in encoded form.
      * It then reads the whole response body into memory so it can be logged.
      */
     private class LoggingInterceptor implements Interceptor {
         @Override
         public Response intercept(Interceptor.Chain chain) throws IOException {
             Request request = chain.request();
             log("=====================================请求数据=======================================");
             log(request.method() + " " + request.url().toString());
             Headers headers = request.headers();
             if(headers != null){
                 Map<String,List<String>> map = headers.toMultimap();
                 if(map != null && map.size() > 0) {
                     log("=====================================header start=======================================");
                     for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                         List<String> headerValues = entry.getValue();
                         if (headerValues != null && headerValues.size() != 0) {
                             for (int index = 0; index < headerValues.size(); index++) {
                                 // 不输出 Cookie 的值
                                 String headerValue = "Cookie".equalsIgnoreCase(entry.getKey()) ? "***" : headerValues.get(index);
                                 log(entry.getKey() + " = " + headerValue);
                             }
                         }
                     }
                     log("=====================================header end=======================================");
                 }
             }
             if(request.body() instanceof FormBody){
                 FormBody formBody = (FormBody) request.body();
                 if(formBody.size() > 0){
                     log("=====================================param start=======================================");
                     for (int i = 0; i < formBody.size(); i++) {
                         log(formBody.encodedName(i) + " = " + formBody.encodedValue(i));
                     }
                     log("=====================================param end=======================================");
                 }
             }

             long t1 = System.currentTimeMillis();
             // Timing covers only the network part of the chain, below this interceptor.
             Response response = chain.proceed(chain.request());
             long t2 = System.currentTimeMillis();
             MediaType mediaType = response.body().contentType();
             byte[] bytes = response.body().bytes();
             long Tmillesecond=t2-t1;//返回时间差
             // Splits the elapsed milliseconds for display: 65432 ms gives 1 minute, 5 seconds and
             // 432 milliseconds. Minutes are not capped at 60.
             long m = Tmillesecond / (60 * 1000); // 分
             long s = ( Tmillesecond % (60 * 60 * 1000)) % (60 * 1000) / 1000; //秒
             long mm = ( Tmillesecond % (60 * 60 * 1000)) % (60 * 1000) % 1000; //毫秒
             String Tstring="请求耗时 "+ String.format("%d 分 %d 秒 %d 毫秒", m, s, mm);

             log("============响应结果 "+response.code()+" "+Tstring+"==================");
             // Decodes with the platform default charset, whatever the response declares.
             log(new String(bytes));
             log("====================================================================================");

             // Reading bytes() used up the original body, so the response is rebuilt with a new
             // body from the same bytes. This lets CookieStoreInterceptor and onResponse still
             // read it.
             return response.newBuilder()
                     .code(response.code())
                     .body(ResponseBody.create(mediaType, bytes))
                     .request(chain.request())
                     .protocol(response.protocol())
                     .build();
         }
     }

     /**
      * Carries one finished result to the main thread through mainHandler. A null callback is
      * ignored when the task runs.
      */
     protected class CallbackTask<T extends BaseResult> implements Runnable{

         private BusinessCallback<T> businessCallback;

         private T result;

         public CallbackTask(BusinessCallback<T> callback, T object){
             businessCallback = callback;
             result = object;
         }

         @Override
         public void run(){
             if(businessCallback != null) businessCallback.onResult(result);
         }
     }

     /**
      * Builds a TLS socket factory that trusts only the certificates from the certs assets, stored
      * under the aliases "0", "1" and so on. Any exception is printed and the method returns null.
      */
     private SSLSocketFactory createSslSocketFactory(){
         SSLSocketFactory result = null;
         try {
             CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
             KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
             keyStore.load(null);

             List<InputStream> certificates = loadCertificateStreams();
             log("cer size " + certificates.size());
             for(int i = 0; i < certificates.size(); i ++) {
                 InputStream certificateInputStream = certificates.get(i);
                 // Each stream is closed right after its certificate has been parsed, because
                 // loadCertificateStreams hands ownership of the open streams to this caller.
                 keyStore.setCertificateEntry(Integer.toString(i), certificateFactory.generateCertificate(certificateInputStream));
                 if (certificateInputStream != null) {
                     certificateInputStream.close();
                 }
             }

             SSLContext sslContext = SSLContext.getInstance("TLS");
             TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                     TrustManagerFactory.getDefaultAlgorithm());
             trustManagerFactory.init(keyStore);
             sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
             result = sslContext.getSocketFactory();
         } catch (Exception e) {
             e.printStackTrace();
         }
         return result;
     }

     /**
      * Opens every asset in the certs folder whose name ends with ".cer", comparing
      * case-sensitively. Closing the streams is up to the caller. If an error occurs partway, the
      * streams opened so far are still returned.
      */
     private List<InputStream> loadCertificateStreams(){
         List<InputStream> cers = new ArrayList<InputStream>();
         if(appContext == null) return cers;
         try {
             String[] cerPaths = appContext.getAssets().list("certs");
             if(cerPaths != null && cerPaths.length > 0){
                 for(String cerPath : cerPaths){
                     if(cerPath.endsWith(".cer")){
                         com.talvavia.dysdk.utils.LogHelper.e(tag,cerPath);
                         InputStream is = appContext.getAssets().open("certs/" + cerPath);
                         cers.add(is);
                     }
                 }
             }
         }catch (Exception e){
             e.printStackTrace();
         }
         return cers;
     }
}
