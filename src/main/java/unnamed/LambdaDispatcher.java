/*
 * Packs thirty unrelated two-argument callbacks into one class. The constructor stores a captured
 * value and a case number, and invoke casts that capture and both arguments to the types of the
 * chosen case. Most cases forward straight to a screen, layout, text or runtime helper, and three
 * are computed here. Case 18 counts context elements while checking that an emission runs in the
 * expected job. Cases 25 and 26 search a character sequence from a start index for any of several
 * characters or strings, returning the match position with its length, or null.
 */
package unnamed;

import android.app.Application;
import android.graphics.RectF;

import androidx.compose.foundation.draganddrop.DragAndDropSourceNode;
import androidx.compose.foundation.gestures.Scrollable2DNode;
import androidx.compose.foundation.gestures.ScrollableNode;
import androidx.compose.foundation.layout.WrapContentElement;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.CommonContextMenuAreaKt;
import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextContextMenuItems;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.Selectable;
import androidx.compose.foundation.text.selection.SelectionRegistrar;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.platform.ClipEntry;
import androidx.compose.ui.platform.ClipMetadata;
import androidx.compose.ui.text.AndroidParagraph;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.unit.LayoutDirection;

import com.belsaria.classmanager.data.model.Subject;
import com.belsaria.classmanager.license.LicenseState;
import com.belsaria.classmanager.ui.components.AdminStripKt;
import com.belsaria.classmanager.ui.dialogs.ClassSelectionDialogKt;
import com.belsaria.classmanager.ui.screens.AddSchoolScreenKt;
import com.belsaria.classmanager.ui.screens.AddSubjectsScreenKt;
import com.belsaria.classmanager.ui.screens.PromoteStudentsScreenKt;
import com.belsaria.classmanager.ui.screens.RecordNondiScreenKt;
import com.belsaria.classmanager.ui.screens.SearchStudentScreenKt;
import com.belsaria.classmanager.ui.screens.TestSummaryScreenKt;
import com.belsaria.classmanager.ui.viewmodels.ClassItem;
import com.belsaria.classmanager.ui.viewmodels.NondiSubjectEntry;
import com.belsaria.classmanager.ui.viewmodels.SearchCriteria;
import com.belsaria.classmanager.ui.viewmodels.TestSummaryViewModel;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Two-argument callback that forwards to one of several targets chosen by {@code caseId}.
 */
public final class LambdaDispatcher implements TwoArgLambda {
    /**
     * Values 0 through 28 pick a branch in invoke. Every other value, negative ones included, runs
     * the horizontal-alignment wrap-content branch.
     */
    public final int caseId;
    /**
     * Its required type depends on caseId: for example a Long for case 0, a char array for case 25
     * and a List of strings for case 26. A mismatch is only found by the cast in invoke.
     */
    public final Object capture;

    public LambdaDispatcher(Object obj, int i) {
        this.caseId = i;
        this.capture = obj;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.caseId;
        Object obj = this.capture;
        // Branches that take a Composer unbox p1 as an Integer, so a null second argument there
        // throws NullPointerException. Any wrongly typed argument throws ClassCastException.
        switch (i) {
            case 0:
                return AddSchoolScreenKt.addSchoolContent((Long) obj, (Composer) p0, ((Integer) p1).intValue());
            case 1:
                return AddSubjectsScreenKt.buildDeleteMessage((Subject) obj, (Composer) p0, ((Integer) p1).intValue());
            case 2:
                return AdminStripKt.licenseStatusLabel((LicenseState) obj, (Composer) p0, ((Integer) p1).intValue());
            case 3:
                return AndroidParagraph.a((TextInclusionStrategy) obj, (RectF) p0, (RectF) p1);
            case 4:
                return BasicTextKt.u((SelectionRegistrar) obj, (SaverScope) p0, (Long) p1);
            case 5:
                return ClassSelectionDialogKt.dropdownItemLabel((ClassItem) obj, (Composer) p0, ((Integer) p1).intValue());
            case 6:
                return CommonContextMenuAreaKt.f((ContextMenuScope) obj, (TextFieldSelectionState) p0, (TextContextMenuItems) p1);
            case 7:
                return ComposerKt.a((RememberManager) obj, (Integer) p0, p1);
            case 8:
                return DatePickerKt.j((DatePickerState2) obj, (IntSize) p0, (IntSize) p1);
            case 9:
                return DefaultTextContextMenuDropdownProvider_androidKt.c((TextContextMenuItem) obj, (Composer) p0, ((Integer) p1).intValue());
            case 10:
                return DragAndDropSourceNode.a((DragAndDropSourceNode) obj, (DragAndDropStartTransferScope) p0, (Offset) p1);
            case 11:
                return KoinExtKt.c((Application) obj, (Scope) p0, (ParametersHolder) p1);
            case 12:
                return LongPressTextDragObserverKt.a((TextDragObserver) obj, (PointerInputChange) p0, (Offset) p1);
            case 13:
                return ModalBottomSheetKt.j((SheetState) obj, (IntSize) p0, (Constraints) p1);
            case 14:
                return MovableContentKt.p((MovableContent) obj, (Composer) p0, ((Integer) p1).intValue());
            case 15:
                return PromoteStudentsScreenKt.classItemContent((com.belsaria.classmanager.data.model.Class) obj, (Composer) p0, ((Integer) p1).intValue());
            case 16:
                return RecordNondiScreenKt.subjectEntryContent((NondiSubjectEntry) obj, (Composer) p0, ((Integer) p1).intValue());
            case 17:
                return RememberSaveableKt.c((Saver) obj, (SaverScope) p0, (MutableState) p1);
            case 18:
                // Computes one step of a running count. p0 is the count so far, p1 is the next
                // element of the emitting context, and the return value is the updated count.
                StateFlowSlot stateFlowSlot = (StateFlowSlot) obj;
                int intValue = ((Integer) p0).intValue();
                CoroutineContextElement coroutineContextElement = (CoroutineContextElement) p1;
                CoroutineContextKey key = coroutineContextElement.getKey();
                // Looks up the element stored under the same key in the slot's createFrom context,
                // which is the one the emitting element is compared against.
                CoroutineContextElement coroutineContextElement2 = stateFlowSlot.createFrom.get(key);
                // For the job element, the emitting job must descend from the collector's job
                if (key == SelectAwaitKt.jobKey) {
                    Job job = (Job) coroutineContextElement2;
                    Job current = (Job) coroutineContextElement;
                    Job emissionParent = null;
                    // Climbs the emitting job's parents while the current job is a
                    // CompletionHandlerException that is not the expected job. It stops at the
                    // expected job, at the first job of another type, or at null when a parent
                    // handle is missing.
                    while (current != null) {
                        if (current == job || !(current instanceof CompletionHandlerException)) {
                            emissionParent = current;
                            break;
                        }
                        ParentHandle parentHandle = ((CompletionHandlerException) current).getParentHandle();
                        if (parentHandle != null) {
                            current = parentHandle.getParent();
                        } else {
                            current = null;
                        }
                    }
                    // An emission whose nearest such ancestor is not the expected job fails here.
                    // When both are null, the check passes.
                    if (emissionParent != job) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParent + ", expected child of " + job + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // The job entry is counted only when the expected job exists.
                    if (job != null) {
                        intValue++;
                    }
                } else if (coroutineContextElement != coroutineContextElement2) {
                    // Any other element that is not the very same instance as the stored one sets
                    // the count to Integer.MIN_VALUE, so later single increments keep it far below
                    // zero. Example: the counts are 1 and 2 after two matching elements, then
                    // MIN_VALUE after a mismatching third.
                    intValue = Integer.MIN_VALUE;
                } else {
                    intValue++;
                }
                return Integer.valueOf(intValue);
            case 19:
                return Scrollable2DNode.c((Scrollable2DNode) obj, (Float) p0, (Float) p1);
            case 20:
                return ScrollableNode.c((ScrollableNode) obj, (Float) p0, (Float) p1);
            case 21:
                return SearchStudentScreenKt.criteriaItemText((SearchCriteria) obj, (Composer) p0, ((Integer) p1).intValue());
            case 22:
                return SelectionRegistrarImpl.a((LayoutCoordinates) obj, (Selectable) p0, (Selectable) p1);
            case 23:
                return SliderKt.p((PointerDragState) obj, (PointerInputChange) p0, (Float) p1);
            case 24:
                return SnapshotStateObserver.b((SnapshotStateObserver) obj, (Set) p0, (Snapshot) p1);
            case 25:
                // Searches for the first occurrence of any character in the captured array at or
                // after the start index p1. Example: chars {',', ';'} in "a;b,c" from 0 gives
                // index 1, returned as the pair (1, 1). The second value is always 1, and no
                // occurrence gives null.
                char[] chars = (char[]) obj;
                CharSequence charSequence = (CharSequence) p0;
                int intValue2 = ((Integer) p1).intValue();
                // Throws NullPointerException for a null sequence before any search starts.
                charSequence.getClass();
                int index = StringBlankChecker.indexOfAnyChar(charSequence, chars, intValue2, false);
                return index >= 0 ? new ObjectPair(Integer.valueOf(index), 1) : null;
            case 26:
                List list = (List) obj;
                CharSequence charSequence2 = (CharSequence) p0;
                int intValue3 = ((Integer) p1).intValue();
                charSequence2.getClass();
                ObjectPair match = null;
                // A single string goes to indexOfString. An empty list, or two or more strings,
                // use the position scan below, and an empty list finds nothing and gives null.
                if (list.size() != 1) {
                    // Negative starts are clamped to 0. The range runs up to and including the
                    // sequence length, so a start beyond the length skips the scan and gives null.
                    intValue3 = intValue3 < 0 ? 0 : intValue3;
                    IntProgression intRange = new IntRange(intValue3, charSequence2.length(), 1);
                    boolean isString = charSequence2 instanceof String;
                    int step = intRange.step;
                    int last = intRange.last;
                    // Finds the first position from which one of the strings matches
                    if (isString) {
                        // At each position the list is tried in order, and the first candidate
                        // that matches wins even if a later, longer one also matches there.
                        // Example: list ["ab", "abc"] on "xabc" from 0 finds nothing at 0, then
                        // "ab" at 1, giving (1, 2).
                        if ((step > 0 && intValue3 <= last) || (step < 0 && last <= intValue3)) {
                            while (true) {
                                String found = null;
                                Iterator it = list.iterator();
                                while (it.hasNext()) {
                                    String candidate = (String) it.next();
                                    // String.regionMatches returns false when the candidate would
                                    // run past the end, so only whole candidates count. An empty
                                    // candidate matches at the start position at once.
                                    if (candidate.regionMatches(0, (String) charSequence2, intValue3, candidate.length())) {
                                        found = candidate;
                                        break;
                                    }
                                }
                                if (found != null) {
                                    match = new ObjectPair(Integer.valueOf(intValue3), found);
                                    break;
                                }
                                // Stops after testing the last position, the sequence length, so
                                // the loop ends even when nothing matched.
                                if (intValue3 == last) {
                                    break;
                                }
                                intValue3 += step;
                            }
                        }
                    } else if ((step > 0 && intValue3 <= last) || (step < 0 && last <= intValue3)) {
                        // Other character sequences take the same scan, but compare through
                        // StringBlankChecker.regionMatches instead of String.regionMatches.
                        while (true) {
                            String found = null;
                            Iterator it2 = list.iterator();
                            while (it2.hasNext()) {
                                String candidate = (String) it2.next();
                                if (StringBlankChecker.regionMatches(candidate, false, 0, charSequence2, intValue3, candidate.length())) {
                                    found = candidate;
                                    break;
                                }
                            }
                            if (found != null) {
                                match = new ObjectPair(Integer.valueOf(intValue3), found);
                                break;
                            }
                            if (intValue3 == last) {
                                break;
                            }
                            intValue3 += step;
                        }
                    }
                } else {
                    // singleElement yields the lone string, and the search result is used only if
                    // it is not negative.
                    String str5 = (String) CollectionJoiner.singleElement(list);
                    int foundIndex = StringBlankChecker.indexOfString(charSequence2, str5, intValue3, false, 4);
                    if (foundIndex >= 0) {
                        match = new ObjectPair(Integer.valueOf(foundIndex), str5);
                    }
                }
                if (match != null) {
                    // Replaces the matched string by its length, so every non-null result from
                    // case 26 is (position, match length).
                    return new ObjectPair(match.first, Integer.valueOf(((String) match.second).length()));
                }
                return null;
            case 27:
                return TestSummaryScreenKt.onMarkChanged((TestSummaryViewModel) obj, (Long) p0, (String) p1);
            case 28:
                return TextFieldDecoratorModifierNode.b((TextFieldDecoratorModifierNode) obj, (ClipEntry) p0, (ClipMetadata) p1);
            default:
                return WrapContentElement.Companion.a((Alignment.Horizontal) obj, (IntSize) p0, (LayoutDirection) p1);
        }
    }
}
