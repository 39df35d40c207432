// Stand-in for RxCache's internal.RxCache, written for this project: a java.lang.reflect.Proxy over the app's providers interface that returns the loader Observable, keeps each emitted value (memory + JSON file) for the method's @LifeCache span, and evicts on the Evict* arguments.
package io.rx_cache2.internal;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictDynamicKeyGroup;
import io.rx_cache2.LifeCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RxCache {

    public static final class Builder {
        /**
         * This builder accepts a null directory and then keeps entries in memory only, whereas
         * RxCache's builder rejects a null directory; it also lacks RxCache's other options such
         * as useExpiredDataIfLoaderNotAvailable and setMaxMBPersistenceCache.
         */
        public RxCache persistence(File cacheDirectory, GsonSpeaker jolyglot) {
            return new RxCache(cacheDirectory, jolyglot);
        }
    }

    private static final class Entry {
        final long expiresAt;
        final Object data;

        Entry(long expiresAt, Object data) {
            this.expiresAt = expiresAt;
            this.data = data;
        }
    }

    private final File dir;
    private final GsonSpeaker speaker;
    private final Map<String, Entry> memory = new ConcurrentHashMap<>();

    private RxCache(File dir, GsonSpeaker speaker) {
        this.dir = dir;
        this.speaker = speaker;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals": return proxy == args[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            default: return "RxCache proxy for " + providers.getName();
                        }
                    }
                    return call(method, args == null ? new Object[0] : args);
                });
    }

    private Observable<Object> call(Method method, Object[] args) {
        Observable<Object> loader = null;
        String key = null;
        String group = "";
        boolean evictKey = false;
        boolean evictGroup = false;
        for (Object arg : args) {
            if (arg instanceof Observable) {
                //noinspection unchecked
                loader = (Observable<Object>) arg;
            } else if (arg instanceof DynamicKey) {
                key = String.valueOf(((DynamicKey) arg).getDynamicKey());
            } else if (arg instanceof DynamicKeyGroup) {
                key = String.valueOf(((DynamicKeyGroup) arg).getDynamicKey());
                group = String.valueOf(((DynamicKeyGroup) arg).getGroup());
            } else if (arg instanceof EvictDynamicKeyGroup) {
                evictGroup = ((EvictDynamicKeyGroup) arg).evict();
            } else if (arg instanceof EvictDynamicKey) {
                evictKey = ((EvictDynamicKey) arg).evict();
            }
        }
        if (loader == null) {
            throw new IllegalArgumentException(method.getName() + " needs an Observable loader argument");
        }
        final Observable<Object> source = loader;
        final String keyPrefix = enc(method.getName()) + "-" + enc(key == null ? "" : key) + "-";
        final String name = keyPrefix + enc(group);
        final boolean dropKey = evictKey;
        final boolean dropGroup = evictGroup;
        // Only @LifeCache is read here; annotations RxCache also honours, such as @ProviderKey,
        // @Expirable, @Encrypt and @SchemeMigration, have no effect, and the provider part of the
        // key is always the method name.
        LifeCache life = method.getAnnotation(LifeCache.class);
        final long lifeMillis = life == null ? Long.MAX_VALUE : life.timeUnit().toMillis(life.duration());
        final Type dataType = dataType(method);

        return Observable.defer(() -> {
            if (dropKey) {
                evictPrefix(keyPrefix);
            } else if (dropGroup) {
                evict(name);
            }
            Object cached = read(name, dataType);
            if (cached != null) {
                return Observable.just(cached);
            }
            return source.doOnNext(value -> write(name, dataType != null && speaker != null ? speaker.fromJson(speaker.toJson(value), dataType) : value, lifeMillis));
        });
    }

    private Object read(String name, Type type) {
        long now = System.currentTimeMillis();
        Entry entry = memory.get(name);
        if (entry == null && dir != null && type != null) {
            File file = new File(dir, name);
            try {
                if (file.isFile()) {
                    String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    int nl = text.indexOf('\n');
                    entry = new Entry(Long.parseLong(text.substring(0, nl)), speaker.fromJson(text.substring(nl + 1), type));
                    memory.put(name, entry);
                }
            } catch (Exception e) {
                file.delete();
            }
        }
        if (entry == null || entry.data == null) {
            return null;
        }
        if (entry.expiresAt <= now) {
            evict(name);
            return null;
        }
        return type != null && speaker != null ? speaker.fromJson(speaker.toJson(entry.data), type) : entry.data;
    }

    private void write(String name, Object value, long lifeMillis) {
        long now = System.currentTimeMillis();
        long expiresAt = lifeMillis > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + lifeMillis;
        memory.put(name, new Entry(expiresAt, value));
        if (dir == null) {
            return;
        }
        try {
            dir.mkdirs();
            String text = expiresAt + "\n" + speaker.toJson(value);
            Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            // the memory copy still serves this process
        }
    }

    private void evict(String name) {
        memory.remove(name);
        if (dir != null) {
            new File(dir, name).delete();
        }
    }

    private void evictPrefix(String prefix) {
        for (String name : memory.keySet()) {
            if (name.startsWith(prefix)) {
                memory.remove(name);
            }
        }
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(prefix)) {
                    file.delete();
                }
            }
        }
    }

    /** The T of the method's Observable<T> return type, used to read entries back from disk. */
    private static Type dataType(Method method) {
        Type type = method.getGenericReturnType();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return null;
    }

    /** URL-encodes a key part so it is file-name safe and cannot contain the '-' separator. */
    private static String enc(String part) {
        try {
            return URLEncoder.encode(part, "UTF-8").replace("-", "%2D").replace("*", "%2A");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
