/*
 * Describes a GATT descriptor by its UUID, owning service and characteristic, with value equality.
 * The base methods read those fields through ClientConfigDescriptor, whose constructor fixes all
 * three values.
 */
package app.ble;

import app.util.text.StringConcatUtils;

import java.util.UUID;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Descriptor {
    public Descriptor() {
    }

    public Descriptor(DefaultConstructorMarker marker) {
        this();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Descriptor)) {
            return false;
        }
        ClientConfigDescriptor descriptor = (ClientConfigDescriptor) this;
        ClientConfigDescriptor clientConfigDescriptor = (ClientConfigDescriptor) obj;
        // Fields are compared in the order uuid, service, characteristic, stopping at the first
        // mismatch. The service and characteristic are fresh objects per instance, so two
        // descriptors match only if those classes' equals report them equal.
        if (!Intrinsics.areEqual(descriptor.uuid, clientConfigDescriptor.uuid)) {
            return false;
        }
        if (!Intrinsics.areEqual(descriptor.service, clientConfigDescriptor.service)) {
            return false;
        }
        if (Intrinsics.areEqual(descriptor.characteristic, clientConfigDescriptor.characteristic)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        ClientConfigDescriptor descriptor = (ClientConfigDescriptor) this;
        // The 31-based combination gives (u * 31 + s) * 31 + c for hashes u, s and c. For 1, 2 and
        // 3 the result is 1026.
        return (((descriptor.uuid.hashCode() * 31) + descriptor.service.hashCode()) * 31) + descriptor.characteristic.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringConcatUtils.newBuilder("Descriptor(uuid=");
        ClientConfigDescriptor descriptor = (ClientConfigDescriptor) this;
        newBuilder.append(descriptor.uuid);
        newBuilder.append(", service=");
        newBuilder.append(descriptor.service);
        newBuilder.append(", characteristic=");
        newBuilder.append(descriptor.characteristic);
        newBuilder.append(')');
        return newBuilder.toString();
    }

    public static final class ClientConfigDescriptor extends Descriptor {
        public final Characteristic characteristic;
        public final BluetoothService service;
        public final UUID uuid;

        public ClientConfigDescriptor() {
            super();
            // The UUID is fixed, so every instance names the same descriptor on a new MainService
            // and a new CharacteristicFf03.
            UUID fromString = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
            Intrinsics.checkNotNullExpressionValue(fromString, "UUID.fromString(\"0000290…-1000-8000-00805f9b34fb\")");
            this.uuid = fromString;
            this.service = new BluetoothService.MainService();
            this.characteristic = new Characteristic.CharacteristicFf03();
        }
    }
}
