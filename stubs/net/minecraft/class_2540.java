// Stand-in for Minecraft's PacketByteBuf (class_2540): a growing heap buffer with var int and string
// reads and writes.
package net.minecraft;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class class_2540 extends UnpooledHeapByteBuf {
    public class_2540() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    public class_2540 method_10804(int value) {
        class_9135.field_48550.encode(this, value);
        return this;
    }

    public int method_10816() {
        return class_9135.field_48550.decode(this);
    }

    public class_2540 method_10814(String value) {
        class_9135.field_48554.encode(this, value);
        return this;
    }

    public String method_19772() {
        return class_9135.field_48554.decode(this);
    }
}
