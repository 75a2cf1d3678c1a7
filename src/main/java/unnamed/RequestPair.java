package unnamed;

public final class RequestPair implements TaskParent, TaskController {

   // State codes: 1 running, 2 paused, 3 cleared; 4 and 5 end a request
   public volatile ImageRequest primary;
   public volatile TaskController secondary;

   /**
    * Supplied by the caller; every state read and write takes it, except in isSameTask.
    */
   public final Object lock;
   public int primaryState = 3;
   public int secondaryState = 3;
   public boolean inRecovery;

   public final TaskParent parent;

   public RequestPair(Object lock, TaskParent parent) {
      this.lock = lock;
      this.parent = parent;
   }

   @Override
   public final boolean isPaused() {
      synchronized(this.lock) {
         return this.secondary.isPaused() || this.primary.isPaused();
      }
   }

   @Override
   public final void pause() {
      synchronized(this.lock) {
         // Only controllers whose state StateUtils doesn't count as complete are set to 2 and
         // paused.
         if (!StateUtils.isComplete(this.secondaryState)) {
            this.secondaryState = 2;
            this.secondary.pause();
         }

         if (!StateUtils.isComplete(this.primaryState)) {
            this.primaryState = 2;
            this.primary.pause();
         }

      }
   }

   @Override
   public final boolean contains(TaskController go) {
      synchronized(this.lock) {
         // A paused primary, state 2, doesn't count as contained.
         if ((this.parent == null || this.parent.contains(this)) && go.equals(this.primary) && this.primaryState != 2) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final void clear() {
      synchronized(this.lock) {
         this.inRecovery = false;
         this.primaryState = 3;
         this.secondaryState = 3;
         this.secondary.clear();
         this.primary.clear();
      }
   }

   @Override
   public final boolean isFinished() {
      synchronized(this.lock) {
         // True at construction and after clear, since both leave primaryState at 3.
         return this.primaryState == 3;
      }
   }

   @Override
   public final boolean isCancelled() {
      synchronized(this.lock) {
         return this.primaryState == 4;
      }
   }

   @Override
   public final boolean isSameTask(TaskController oldTarget) {
      if (oldTarget instanceof RequestPair) {
          RequestPair r = (RequestPair) oldTarget ;
         // Compares primaries and secondaries pairwise, treating two nulls as a match; it reads
         // the fields without taking the lock.
         return (this.primary == null ? r.primary == null : this.primary.isSameTask(r.primary)) && (this.secondary == null ? r.secondary == null : this.secondary.isSameTask(r.secondary));
      } else {
         return false;
      }
   }

   @Override
   public final void insert(TaskController go) {
      synchronized(this.lock) {
         // Only the primary triggers a report to the parent; any other controller is recorded as
         // the secondary.
         if (go.equals(this.primary)) {
            this.primaryState = 5;
            if (this.parent != null) {
               this.parent.insert(this);
            }
         } else {
            this.secondaryState = 5;
         }

      }
   }

   @Override
   public final TaskParent getRoot() {
      synchronized(this.lock) {
         return this.parent != null ? this.parent.getRoot() : this;
      }
   }

   @Override
   public final void remove(TaskController go) {
      synchronized(this.lock) {
         // Anything other than the secondary is treated as the primary: it is set to 4, the parent
         // is told, and an incomplete secondary is cleared.
         if (!go.equals(this.secondary)) {
            this.primaryState = 4;
            if (this.parent != null) {
               this.parent.remove(this);
            }

            if (!StateUtils.isComplete(this.secondaryState)) {
               this.secondary.clear();
            }
         } else {
            this.secondaryState = 4;
         }

      }
   }

   @Override
   public final boolean isLeft(TaskController go) {
      synchronized(this.lock) {
         // isPaused takes the same lock again while it is held; synchronized is reentrant, so this
         // doesn't block.
         if ((this.parent == null || this.parent.isLeft(this)) && go.equals(this.primary) && !this.isPaused()) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final boolean isRight(TaskController go) {
      synchronized(this.lock) {
         if ((this.parent == null || this.parent.isRight(this)) && (go.equals(this.primary) || this.primaryState != 4)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final void cancel() {
      synchronized(this.lock) {
         this.inRecovery = true;

         try {
            // The secondary goes first, and is skipped when the primary is at 4 or the secondary
            // is already at 1.
            if (this.primaryState != 4 && this.secondaryState != 1) {
               this.secondaryState = 1;
               this.secondary.cancel();
            }

            // inRecovery is still true here unless clear ran during the secondary's cancel;
            // finally resets it even if a call throws.
            if (this.inRecovery && this.primaryState != 1) {
               this.primaryState = 1;
               this.primary.cancel();
            }
         } finally {
            this.inRecovery = false;
         }
      }
   }

   @Override
   public final boolean isRunning() {
      synchronized(this.lock) {
         return this.primaryState == 1;
      }
   }
}
