/*
 * A mutable extras map seeded with a copy of another extras' entries, or with the entries of
 * EmptyExtras.INSTANCE by default.
 */
package app.extras;

import g4.h_2;

public final class DefaultExtras extends BaseExtras {

    public DefaultExtras() {
        this(EmptyExtras.INSTANCE);
    }

    public DefaultExtras(final BaseExtras initialExtras) {
        super();
        h_2.e(initialExtras, "initialExtras");
        map.putAll(initialExtras.map);
    }
}
