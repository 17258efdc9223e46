/*
 * Packs many unrelated single-argument callbacks into one class. The variant, fixed at
 * construction, chooses which call receives the stored target and the invoke argument, and that
 * call's result is returned. Most branches cast both values and forward them to a static helper.
 * Two branches build their results in place: one a polymorphic serial descriptor, the other an
 * enum element label. Each variant must be paired with a target and an argument of the types its
 * branch casts to, or a ClassCastException follows.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.content.ReceiveContentNode;
import androidx.compose.foundation.gestures.ScrollingLogic;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RulerAlignmentKt;
import androidx.compose.foundation.lazy.LazyListCacheWindowScope;
import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.LazyListMeasuredItemProvider;
import androidx.compose.foundation.lazy.LazyListPrefetchResultScope;
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan;
import androidx.compose.foundation.text.input.internal.RecordingInputConnection;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.IndicatorLineNode;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.EditCommand;
import androidx.compose.ui.unit.Density;
import androidx.datastore.core.MultiProcessDataStoreFactory;
import androidx.navigation.NavHostController;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomConnectionManager;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.belsaria.classmanager.data.model.Student;
import com.belsaria.classmanager.ui.navigation.NavGraphKt;
import com.belsaria.classmanager.ui.viewmodels.SchoolState;
import com.belsaria.classmanager.ui.viewmodels.SchoolViewModel;
import com.belsaria.classmanager.ui.viewmodels.ValidationResult;

import java.io.File;
import java.util.List;

public final class MultiTargetFunction implements ComposableFunction1 {

    public final int variant;
    public final Object target;
    
    public MultiTargetFunction(final Object target, final int variant) {
        this.variant = variant;
        this.target = target;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.variant) {
            default: {
                // Any variant outside 0 to 28, negatives included, lands here.
                return SearchBarKt.B((SearchBarState)this.target, (LayoutCoordinates)o);
            }
            case 28: {
                return ScrollingLogic.a((ScrollingLogic)this.target, (Offset)o);
            }
            case 27: {
                return ScrollState.e((ScrollState)this.target, (Float)o);
            }
            case 26: {
                // Passes the suspension result stored as target, with the incoming SchoolState, to
                // withLicenseWarning and returns its result.
                return SchoolViewModel.withLicenseWarning((ValidationResult.WillSuspendLicense)this.target, (SchoolState)o);
            }
            case 25: {
                return RulerAlignmentKt.d((Measurable)this.target, (Placeable.PlacementScope)o);
            }
            case 24: {
                return RoomSQLiteQuery.a((RoomSQLiteQuery)this.target, (QueryBinder)o);
            }
            case 23: {
                return RoomDatabase.c((RoomDatabase)this.target, (DatabaseConfiguration)o);
            }
            case 22: {
                return RoomConnectionManager.a((RoomConnectionManager)this.target, (RoomConnectionCallback)o);
            }
            case 21: {
                return RememberSaveableKt.a((Saver)this.target, (MutableState)o);
            }
            case 20: {
                return RecordingInputConnection.a((RecordingInputConnection)this.target, (EditCommand)o);
            }
            case 19: {
                return Recomposer.g((Recomposer)this.target, (Throwable)o);
            }
            case 18: {
                // Unlike the other branches, this one passes the argument on without a cast.
                return Recomposer.c((ControlledComposition)this.target, o);
            }
            case 17: {
                return ReceiveContentNode.a((ReceiveContentNode)this.target, (DragAndDropEvent)o);
            }
            case 16: {
                return PullToRefreshKt.e((FloatProducer)this.target, (SemanticsPropertyReceiver)o);
            }
            case 15: {
                // The target is the polymorphic serializer, and the argument is the registry that
                // collects the elements of its descriptor.
                final PolymorphicTypeSerializer polymorphicSerializer = (PolymorphicTypeSerializer)this.target;
                final ElementRegistry registry = (ElementRegistry)o;
                // Registers a "type" element, described by the string serializer, before the
                // "value" element, so the elements take that order.
                ElementRegistry.register(registry, "type", BuiltinSerializers.STRING);
                // Names the value element after the serializer's class: a class named Shape gives
                // kotlinx.serialization.Polymorphic<Shape>.
                final String string = "kotlinx.serialization.Polymorphic<" + ((ClassInfo)polymorphicSerializer.kClass).simpleName() + ">";
                final DescriptorKind kind = DescriptorKind.DEFAULT;
                final TypeDescriptor[] array = new TypeDescriptor[0];
                // The name must be non-blank and the kind must not be CLASS. If either check
                // fails, the failure is reported and the branch returns null instead of
                // UnitValue.INSTANCE.
                final boolean blank = StringBlankChecker.isBlank(string);
                UnitValue unit = null;
                if (!blank) {
                    if (kind != StructureKinds.CLASS) {
                        final ElementRegistry elementRegistry = new ElementRegistry(string);
                        // The element count comes from a fresh registry built for this name, and
                        // the type parameters come from the empty array.
                        ElementRegistry.register(registry, "value", new ElementDescriptor(string, kind, elementRegistry.elementNames.size(), Object_equals.asList(array), elementRegistry));
                        unit = UnitValue.INSTANCE;
                    } else {
                        Logger.reportInvalid("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    }
                } else {
                    Logger.reportInvalid("Blank serial names are prohibited");
                }
                return unit;
            }
            case 14: {
                final EnumDescriptor enumSerialDescriptor = (EnumDescriptor)this.target;
                final int intValue = (int)o;
                // Labels one enum entry with its name and its element's serial name. Index 2, with
                // name RED and serial name Color, gives "RED: Color"; an index outside names
                // throws.
                return enumSerialDescriptor.names[intValue] + ": " + enumSerialDescriptor.getElementDescriptor(intValue).serialName();
            }
            case 13: {
                return PaddingKt.e((PaddingValues)this.target, (InspectorInfo)o);
            }
            case 12: {
                return NavigationDrawerKt.B((DrawerState)this.target, (Density)o);
            }
            case 11: {
                // Forwards the chosen Student to navigateToStudentDetail on the stored controller.
                return NavGraphKt.navigateToStudentDetail((NavHostController)this.target, (Student)o);
            }
            case 10: {
                return MultiProcessDataStoreFactory.a((CoroutineScopeHolder)this.target, (File)o);
            }
            case 9: {
                // The stored ValueMapper maps the Integer argument.
                return ((ValueMapper)this.target).map((Integer)o);
            }
            case 8: {
                return LazyStaggeredGridState.c((LazyStaggeredGridState)this.target, (Float)o);
            }
            case 7: {
                return LazyStaggeredGridIntervalContent.f((StaggeredGridItemSpan)this.target, (Integer)o);
            }
            case 6: {
                final LazyListPrefetchStrategy lazyListPrefetchStrategy = (LazyListPrefetchStrategy)this.target;
                final LazyListState.Companion companion = null;
                return companion.d(lazyListPrefetchStrategy, (List)o);
            }
            case 5: {
                return LazyListState.c((LazyListState)this.target, (Float)o);
            }
            case 4: {
                return LazyListMeasureKt.b((LazyListMeasuredItemProvider)this.target, (Integer)o);
            }
            case 3: {
                return LazyListCacheWindowScope.a((ComposableContent2)this.target, (LazyListPrefetchResultScope)o);
            }
            case 2: {
                final LazyGridPrefetchStrategy lazyGridPrefetchStrategy = (LazyGridPrefetchStrategy)this.target;
                final LazyGridState.Companion companion2 = null;
                return companion2.c(lazyGridPrefetchStrategy, (List)o);
            }
            case 1: {
                return LazyGridState.c((LazyGridState)this.target, (Float)o);
            }
            case 0: {
                return IndicatorLineNode.a((IndicatorLineNode)this.target, (CacheDrawScope)o);
            }
        }
    }
}
