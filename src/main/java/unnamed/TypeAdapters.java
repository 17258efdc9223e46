/*
 * Builds one shared serializer registry when the class loads, by building two smaller registries
 * and merging them. The first maps Bundle to a fixed serializer and gives ContextualValue a
 * serializer factory. The second maps Size and SizeF to fixed serializers and gives SparseArray a
 * factory. The class has no instance members, so ADAPTERS is reached only statically.
 */
package unnamed;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

public abstract class TypeAdapters {
    public static final SerializerRegistry ADAPTERS;

    static {
        SerializerRegistryBuilder builder = new SerializerRegistryBuilder();
        BundleSerializer bundleAdapter = BundleSerializer.INSTANCE;
        SerializerRegistryBuilder.register(builder, ClassReferenceMaker.forClass(Bundle.class), new FixedSerializerProvider(bundleAdapter));
        // ContextualValue gets a factory entry registered through the builder's instance method,
        // unlike the fixed entries added through the static register helper.
        builder.registerFactory(ClassReferenceMaker.forClass(ContextualValue.class), new SerializerFactory(27));
        SerializerRegistry bundleTypes = builder.build();
        SerializerRegistryBuilder sizeBuilder = new SerializerRegistryBuilder();
        SizeSerializer sizeAdapter = SizeSerializer.INSTANCE;
        SerializerRegistryBuilder.register(sizeBuilder, ClassReferenceMaker.forClass(Size.class), new FixedSerializerProvider(sizeAdapter));
        SizeFSerializer sizeFAdapter = SizeFSerializer.INSTANCE;
        SerializerRegistryBuilder.register(sizeBuilder, ClassReferenceMaker.forClass(SizeF.class), new FixedSerializerProvider(sizeFAdapter));
        sizeBuilder.registerFactory(ClassReferenceMaker.forClass(SparseArray.class), new SerializerFactory(28));
        SerializerRegistry sizeTypes = sizeBuilder.build();
        SerializerRegistry unused = SerializerRegistries.EMPTY;
        SerializerRegistryBuilder combined = new SerializerRegistryBuilder();
        // The two included registries cover disjoint classes (Bundle and ContextualValue versus
        // Size, SizeF and SparseArray), so inclusion order decides no conflict between them.
        combined.include(bundleTypes);
        combined.include(sizeTypes);
        ADAPTERS = combined.build();
    }
}
