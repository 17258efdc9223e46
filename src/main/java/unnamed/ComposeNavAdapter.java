/*
 * Packs the arguments of one of two composable calls so they can run later through
 * ComposableContent2: a NavHost call, built by the constructor taking a NavHostController, or a
 * wide navigation rail call, built by the one taking a WideNavigationRailState. Both reuse the
 * same Object slots, whose names pair what each slot holds in either case, and invoke casts them
 * back according to id. The captured changed and defaults ints pass unchanged into the target
 * call, beside the composer and changed value given at invocation.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.WideNavigationRailColors;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.material3.WideNavigationRailState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

public final class ComposeNavAdapter implements ComposableContent2 {
   /**
    * Fixed at construction: 0 for the NavHost form, 1 for the rail form; no other value is ever
    * set.
    */
   public final int id;
   public final Modifier modifier;
   public final Object controllerOrState;
   public final Object graphOrShape;
   public final Object alignmentOrColors;
   public final LambdaFunction enterOrHeader;
   public final Object exitOrInsets;
   public final Object popEnterOrArrangement;
   public final LambdaFunction popExitOrContent;
   /**
    * Both ints are forwarded as given, just before the composer argument of NavHostKt.l or
    * WideNavigationRailKt.g.
    */
   public final int changed;
   public final int defaults;

   /**
    * Rail form: after modifier, the state, shape, colors, header, insets, arrangement and content
    * fill the shared slots in that order.
    */
   public ComposeNavAdapter(Modifier modifier, WideNavigationRailState state,
         Shape shape, WideNavigationRailColors colors, ComposableContent2 header,
         WindowInsets windowInsets, Arrangement.Vertical arrangement, ComposableContent2 content, int changed, int defaults) {
      this.id = 1;
      this.modifier = modifier;
      this.controllerOrState = state;
      this.graphOrShape = shape;
      this.alignmentOrColors = colors;
      this.enterOrHeader = header;
      this.exitOrInsets = windowInsets;
      this.popEnterOrArrangement = arrangement;
      this.popExitOrContent = content;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * composerArg must be a Composer and changedArg an Integer; each case casts every slot back to
    * the type its constructor stored, so a change to a constructor's slot order must be matched
    * here.
    */
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.id) {
         case 0: {
            NavHostController controller = (NavHostController) this.controllerOrState;
            NavGraph graph = (NavGraph) this.graphOrShape;
            Alignment alignment = (Alignment) this.alignmentOrColors;
            ComposableFunction1 enterTransition = (ComposableFunction1) this.enterOrHeader;
            ComposableFunction1 exitTransition = (ComposableFunction1) this.exitOrInsets;
            ComposableFunction1 popEnterTransition = (ComposableFunction1) this.popEnterOrArrangement;
            ComposableFunction1 popExitTransition = (ComposableFunction1) this.popExitOrContent;
            Composer composer = (Composer) composerArg;
            int composerChanged = (Integer) changedArg;
            return NavHostKt.l(controller, graph, this.modifier, alignment, enterTransition, exitTransition,
                  popEnterTransition, popExitTransition, this.changed, this.defaults, composer, composerChanged);
         }
         // Reached only for id 1, since the constructors set id to 0 or 1.
         default: {
            WideNavigationRailState state = (WideNavigationRailState) this.controllerOrState;
            Shape shape = (Shape) this.graphOrShape;
            WideNavigationRailColors colors = (WideNavigationRailColors) this.alignmentOrColors;
            ComposableContent2 header = (ComposableContent2) this.enterOrHeader;
            WindowInsets windowInsets = (WindowInsets) this.exitOrInsets;
            Arrangement.Vertical arrangement = (Arrangement.Vertical) this.popEnterOrArrangement;
            ComposableContent2 content = (ComposableContent2) this.popExitOrContent;
            Composer composer = (Composer) composerArg;
            int composerChanged = (Integer) changedArg;
            return WideNavigationRailKt.g(this.modifier, state, shape, colors, header, windowInsets,
                  arrangement, content, this.changed, this.defaults, composer, composerChanged);
         }
      }
   }

   /**
    * NavHost form: controller, graph, alignment and the enter, exit, pop-enter and pop-exit
    * transitions go into the shared slots that the id 0 case reads back.
    */
   public ComposeNavAdapter(NavHostController controller, NavGraph graph, Modifier modifier,
         Alignment alignment, ComposableFunction1 enterTransition, ComposableFunction1 exitTransition,
         ComposableFunction1 popEnterTransition, ComposableFunction1 popExitTransition, int changed, int defaults) {
      this.id = 0;
      this.controllerOrState = controller;
      this.graphOrShape = graph;
      this.modifier = modifier;
      this.alignmentOrColors = alignment;
      this.enterOrHeader = enterTransition;
      this.exitOrInsets = exitTransition;
      this.popEnterOrArrangement = popEnterTransition;
      this.popExitOrContent = popExitTransition;
      this.changed = changed;
      this.defaults = defaults;
   }
}
