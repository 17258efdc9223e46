/*
 * Encodes a collection as a sized sequence of elements using one element codec, and decodes
 * elements by index into a builder that subclasses fill through setElement. serialize opens the
 * collection, writes each element in iterator order and then closes it, while readAll repeats
 * readElement over a count known in advance.
 */
package unnamed;

import java.util.Iterator;

public abstract class AbstractCollectionSerializer extends CollectionCodecBase {
    public final CodecInterface elementSerializer;

    /**
     * Subclasses store one decoded element at the given index in the builder object.
     */
    public abstract void setElement(int index, Object builder, Object element);

    public AbstractCollectionSerializer(CodecInterface codecInterface) {
        this.elementSerializer = codecInterface;
    }

    @Override
    public void serialize(Writer writer, Object obj) {
        int size = collectionSize(obj);
        SchemaDescriptor e = descriptor();
        ElementEncoder encoder = writer.beginCollection(e, size);
        Iterator elements = collectionIterator(obj);
        int index = 0;
        // Loops on the reported size rather than hasNext, so the iterator must yield at least size
        // elements or next() throws NoSuchElementException.
        while (index < size) {
            encoder.encodeSerializableElement(descriptor(), index, (Handler2) this.elementSerializer, elements.next());
            index++;
        }
        encoder.endStructure(e);
    }

    @Override
    public final void readAll(ElementDecoder decoder, Object obj, int startIndex, int checked) {
        // A negative count means the size is unknown, which this bulk path rejects; with count 3
        // and startIndex 2 it reads indexes 2, 3 and 4.
        if (checked >= 0) {
            int index = 0;
            while (index < checked) {
                readElement(decoder, startIndex + index, obj);
                index++;
            }
            return;
        }
        ProtoAdapter.throwIllegalArgument("Size must be known in advance when using READ_ALL");
    }

    @Override
    public void readElement(ElementDecoder decoder, int index, Object builder) {
        setElement(index, builder, decoder.decodeSerializableElement(descriptor(), index, (DecodingStrategy) this.elementSerializer, null));
    }
}
