/*
 * Registers the project's BindingMapper in a merged data-binding mapper, so layout lookups go
 * through it.
 */
package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil asks for every layout: the project's own
 * BindingMapper, and through its dependencies the data-binding adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.panel.BindingMapper());
    }
}
