/*
 * A pipe piece whose angle grows while the phase shared by all pipes is 10. When the angle passes
 * targetAngle, it snaps to an angle fixed by its type. For most types, the snap also sets phase
 * back to 0, halting every pipe.
 */
package ua.selvotor.androidgames.plumber;

public class Pipe extends PhysicsSprite {

    float angle;
    float elapsed;
    int type;
    static public float width=1,height=1;
    /**
     * Each constructor overwrites this, so the last pipe built decides it.
     */
    static int phase;
    float targetAngle;
    int variant;

    public Pipe(int type, int phase, float x, float y, float angle) {
        super(x, y, width, height);
        this.angle=angle;
        this.type=type;
        Pipe.phase=phase;
        variant=0;
        elapsed=0;
        if(type==1)
        {
            // position2.y holds the rotation rate; type 1 pipes start with a negative one.
            position2.y=-2.5f;
            position2.x=-2.5f;
        }
    }

    public void update(float deltaTime) {

        if(phase==10)
        {
            angle+=position2.y*deltaTime;

            // At rate 350 and deltaTime 1/60, the angle grows about 5.83 per frame and passes 90
            // on the 16th frame, near 93.3. Types 7 and 10 keep that overshoot, and unlisted types
            // stay in phase 10.
            if(angle>targetAngle)
            {
                if(type==1){angle=0;phase=0;}
                else if(type==2){angle=90f;phase=0;}
                else if(type==3) {angle=0;phase=0;}
                else if(type==4) {angle=90;phase=0;}
                else if(type==5) {angle=180;phase=0;}
                else if(type==6) {angle=270;phase=0;}
                else if(type==11) {angle=0;phase=0;}
                else if(type==12) {angle=90;phase=0;}
                else if(type==13) {angle=180;phase=0;}
                else if(type==14) {angle=270;phase=0;}

                else if(type==10){phase=0;}
                else if(type==7){phase=0;}
            }
        }

        elapsed+=deltaTime;
    }

    public void setBounds(float x, float y) {
        // Cell (2,1) maps to a 32-pixel square at (64,128), offset three cells upward.
        bounds.set(x*32f,(3f+y)*32f, 32f, 32f);
    }

    /**
     * Starts rotation for all pipes, since phase is shared, until the angle passes targetAngle.
     */
    public void activate(float targetAngle) {
        this.targetAngle = targetAngle;
        phase=10;

        position2.y=350f;
    }

}
