/*
 * Stores a list of character sequences in an Android Bundle and reads it back, under the key
 * carried by the Bundle-backed encoder or decoder. Any other encoder or decoder is rejected with
 * IllegalArgumentException. One shared instance and descriptor name the list type.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StringListSerializer implements CodecInterface {
   public static final StringListSerializer instance = new StringListSerializer();
   public static final NamedSchemaDescriptor descriptor = DescriptorFactory.create("kotlin.collections.List<kotlin.CharSequence>", new SchemaDescriptor[0]);

   @Override
   public final SchemaDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void encode(Writer writer, Object value) {
      List list = (List)value;
      this.writeList(writer, list);
   }

   @Override
   public final ArrayList decode(Holder holder) {
      if (holder instanceof BundleDecoder) {
         BundleDecoder decoder = (BundleDecoder)holder;
         Bundle bundle = decoder.bundle;
         String key = decoder.key;
         Objects.requireNonNull(key);
         ArrayList<CharSequence> values = bundle.getCharSequenceArrayList(key);
         // Bundle returns null when the key is absent or holds another type; throwMissingKey
         // reports the key, and the throw null after it raises NullPointerException should that
         // call return.
         if (values == null) {
            SerializationErrors.throwMissingKey(key);
            throw null;
         }
         return values;
      }

      ProtoAdapter.throwIllegalArgumentObject(AdErrorFactory.unsupportedDecoder(descriptor.serialName, holder));
      return null;
   }

   public final void writeList(Writer writer, List list) {
      Objects.requireNonNull(list);
      if (writer instanceof BundleEncoder) {
         BundleEncoder encoder = (BundleEncoder)writer;
         Bundle bundle = encoder.bundle;
         String key = encoder.key;
         Objects.requireNonNull(key);
         // The list is turned into an ArrayList first, because putCharSequenceArrayList takes only
         // that type.
         bundle.putCharSequenceArrayList(key, CollectionUtils.toArrayList(list));
      } else {
         ProtoAdapter.throwIllegalArgumentObject(AdErrorFactory.unsupportedEncoder(descriptor.serialName, writer));
      }
   }
}
