/*
 * Assembles a paired object from three collaborators on each provide call: a string label read
 * from the source's holder, a component obtained from the provider, and a configuration loaded
 * from the supplier. Kind 0 yields a StandardPairedObject, and any other kind yields an
 * AlternatePairedObject built from the same three inputs.
 */
package unnamed;

public final class PairedObjectFactory implements InstanceProvider {
    public final int kind;
    public final ConfigSource supplier;
    public final ComponentProvider provider;
    public final SourceDescriptor source;

    public PairedObjectFactory(SourceDescriptor source, ComponentProvider provider, ConfigSource supplier, int kind) {
        this.kind = kind;
        this.source = source;
        this.provider = provider;
        this.supplier = supplier;
    }

    @Override
    public Object provide() {
        switch (this.kind) {
            case 0:
                // The holder value must be a String. It is read again, and obtain and load are
                // called again, on every provide, so nothing is kept between calls.
                String label = (String) this.source.holder.value;
                PrimaryComponent crypto = (PrimaryComponent) this.provider.obtain();
                ConfigComponent config = this.supplier.load();

                return new StandardPairedObject(label, crypto, config);

            default:
                label = (String) this.source.holder.value;
                crypto = (PrimaryComponent) this.provider.obtain();
                config = this.supplier.load();

                return new AlternatePairedObject(label, crypto, config);
        }
    }
}
