/*
 * Holds a level and an output stream that can change, both starting at the constructor's level and
 * System.out; close resets both to those defaults under the lock and then closes the replaced
 * stream unless it is a standard stream.
 */
package unnamed;

import java.io.Closeable;
import org.apache.logging.log4j.Level;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.EventListener;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public final class LevelLogger implements Closeable, EventListener {
   public final ReentrantLock lock;
   public volatile Level level;
   public final Level defaultLevel;
   public volatile PrintStream stream;
   public final PrintStream defaultStream;

   public LevelLogger(Level level) {
      PrintStream out = System.out;
      this.lock = new ReentrantLock();
      // A null level fails here with a NullPointerException whose message is "level".
      Objects.requireNonNull(level, "level");
      this.level = level;
      this.defaultLevel = level;
      Objects.requireNonNull(out, "stream");
      this.stream = out;
      this.defaultStream = out;
   }

   @Override
   public final void close() {
      this.lock.lock();
      OutputStream previous;
      try {
         previous = this.stream;
         this.stream = this.defaultStream;
         this.level = this.defaultLevel;
      } finally {
         this.lock.unlock();
      }

      // The standard streams are shared and are never closed here
      if (previous != System.out && previous != System.err) {
         // The close runs after unlock, so a slow close does not hold the lock; an IOException is
         // printed to System.err rather than thrown.
         try {
            previous.close();
         } catch (IOException e) {
            e.printStackTrace(System.err);
         }
      }
   }
}
