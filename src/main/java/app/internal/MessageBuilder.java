/*
 * Builder for ProtoRecord messages; both constructors start from the default instance, and the
 * Suppliers argument is ignored.
 */
package app.internal;

public final class MessageBuilder extends LiteMessageBuilder<ProtoRecord, MessageBuilder> {

    public MessageBuilder() {
        super(ProtoRecord.getDefaultInstance());
    }

    public MessageBuilder(Suppliers suppliers) {
        super(ProtoRecord.getDefaultInstance());
    }
}
