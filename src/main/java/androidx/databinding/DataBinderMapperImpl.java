package androidx.databinding;

// Loaded by name by DataBindingUtil; adds the app's mapper.
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jalredex.yunyue.DataBinderMapperImpl());
    }
}
