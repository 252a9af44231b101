/*
 * Looks up, builds and caches one Schema per message class. getSchema checks the cache first. On a
 * miss it rejects classes that are not generated messages and reads the MessageInfo from the
 * factory. It then picks a schema for a message-set type or a regular type, for the lite or full
 * runtime, and by syntax. The result is stored with putIfAbsent so that concurrent callers
 * converge on one instance. DEFAULT is the shared registry.
 */
package app.internal;

import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry {
    public static final SchemaRegistry DEFAULT = new SchemaRegistry();
    public final SchemaFactory schemaFactory;
    /**
     * Keyed by message class and thread-safe, so getSchema takes no lock and may build a schema
     * twice under contention.
     */
    public final ConcurrentMap<Class<?>, Schema<?>> cache = new ConcurrentHashMap<>();

    public SchemaRegistry() {
        this.schemaFactory = new DefaultSchemaFactory();
    }

    public final <T> Schema<T> getSchema(Class<T> cls) {
        Charset charset = ProtoInternal.UTF_8;
        // A null class fails here with a NullPointerException naming messageType.
        Objects.requireNonNull(cls, "messageType");
        Schema schema = this.cache.get(cls);
        if (schema == null) {
            DefaultSchemaFactory factory = (DefaultSchemaFactory) this.schemaFactory;
            Objects.requireNonNull(factory);
            Class<?> messageClass = SchemaUtil.generatedMessageClass;
            // Lite classes skip this check; other classes are rejected only when the generated
            // message class is known (non-null) and is not a supertype of cls.
            if (!GeneratedLiteMessage.class.isAssignableFrom(cls)) {
                Class generatedClass = SchemaUtil.generatedMessageClass;
                if (generatedClass != null && !generatedClass.isAssignableFrom(cls)) {
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                }
            }
            MessageInfo info = factory.infoFactory.messageInfoFor(cls);
            // Message-set types get a MessageSetSchema built from the default instance, with lite
            // or full unknown-field and extension schemas chosen by the class.
            if (info.isMessageSet()) {
                if (GeneratedLiteMessage.class.isAssignableFrom(cls)) {
                    UnknownFieldSchema unknownFields = SchemaUtil.liteUnknownFields;
                    ExtensionSchema extensions = ExtensionSchemas.lite;
                    ProtoMessage defaultInstance = info.getDefaultInstance();
                    schema = new MessageSetSchema<>(unknownFields, extensions, defaultInstance);
                } else {
                    UnknownFieldSchema unknownFields = SchemaUtil.proto2UnknownFields;
                    ExtensionSchema extensions = ExtensionSchemas.full;
                    // The full extension schema can be null; any full schema that needs it stops
                    // here with IllegalStateException.
                    if (extensions == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    ProtoMessage defaultInstance = info.getDefaultInstance();
                    schema = new MessageSetSchema<>(unknownFields, extensions, defaultInstance);
                }
            } else {
                boolean lite = GeneratedLiteMessage.class.isAssignableFrom(cls);
                if (lite) {
                    // Only syntax 1 passes an extension schema to b_2.A; every other syntax passes
                    // null extensions.
                    if (info.getSyntax() == 1) {
                        NewInstanceSchema instances = NewInstanceSchemas.lite;
                        ListFieldSchema lists = ListFieldSchema.lite;
                        UnknownFieldSchema unknownFields = SchemaUtil.liteUnknownFields;
                        schema = com.google.android.gms.internal.measurement.b_2.A(info, instances, lists, unknownFields, ExtensionSchemas.lite, MapFieldSchemas.lite);
                    } else {
                        schema = com.google.android.gms.internal.measurement.b_2.A(info, NewInstanceSchemas.lite, ListFieldSchema.lite, SchemaUtil.liteUnknownFields, null,
                                MapFieldSchemas.lite);
                    }
                } else if (info.getSyntax() == 1) {
                    NewInstanceSchema instances = NewInstanceSchemas.full;
                    ListFieldSchema lists = ListFieldSchema.full;
                    UnknownFieldSchema unknownFields = SchemaUtil.proto2UnknownFields;
                    ExtensionSchema extensions = ExtensionSchemas.full;
                    if (extensions == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    schema = com.google.android.gms.internal.measurement.b_2.A(info, instances, lists, unknownFields, extensions, MapFieldSchemas.full);
                } else {
                    // This full, non-syntax-1 case is the only one that uses proto3UnknownFields.
                    schema = com.google.android.gms.internal.measurement.b_2.A(info, NewInstanceSchemas.full, ListFieldSchema.full, SchemaUtil.proto3UnknownFields, null, MapFieldSchemas.full);
                }
            }
            // If another thread stored a schema for the same class first, that one is returned and
            // this one is dropped, so every caller sees the same instance.
            Schema existing = this.cache.putIfAbsent(cls, schema);
            if (existing != null) {
                return existing;
            }
        }
        return schema;
    }
}
