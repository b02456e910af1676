/*
 * Static math helpers shared by the game. They cover bounded random numbers drawn from the random
 * field inherited from GlobalConstant, absolute values, digit counts, trigonometry in degrees, and
 * hit tests for points, rectangles and circles. The anchored hit-test overloads first move an
 * anchored reference point to the top-left corner and then delegate to the top-left versions.
 * Other helpers find the clockwise angle from one centre to another through the SIN lookup table,
 * check interface implementation by recursing over interfaces and superclasses, fit a parabola
 * through three points, step a point toward a target, compare floats with a tolerance, round, and
 * measure distance.
 */
package belsavia.tools;

/**
 * 算法工具类
 * <p>
 */
public class AlgorithmTool extends GlobalConstant{
    /**
     * sin值对应数组，[0,90]度
     * <p>
     * 元素的个数，对应角度+1。
     * <p>
     * 元素的值，角度sinA*65536
     */
    private static final int[] SIN = new int[]{0,1143,2287,3429,4571,5711,6850,7986,9120,10252,
            11380,12504,13625,14742,15854,16961,18064,19160,20251,21336,
            22414,23486,24550,25606,26655,27696,28729,29752,30767,31772,
            32767,33753,34728,35693,36647,37589,38521,39440,40347,41243,
            42125,42995,43852,44695,45525,46340,47142,47929,48702,49460,
            50203,50931,51643,52339,53019,53683,54331,54963,55577,56175,
            56755,57319,57864,58393,58903,59395,59870,60326,60763,61183,
            61583,61965,62328,62672,62997,63302,63589,63856,64103,64331,
            64540,64729,64898,65047,65176,65286,65376,65446,65496,65526,65536};
    
    
    /**
          * 生成一个随机数
     * @param numberRange
     *          数字范围
     * @return 正整数，例如getRand(99)：0∽99
          */
    public static int getRandomInt(final int numberRange){
        // Masking with Integer.MAX_VALUE clears the sign bit so the remainder is never negative; %
        // (numberRange + 1) then gives 0..numberRange inclusive. A numberRange of -1 makes the
        // divisor zero, and % then throws ArithmeticException.
        return (random.nextInt() & Integer.MAX_VALUE) % (numberRange + 1);
        }
        
        /**
          * 生成在某两个正整数之间的随机数
          * <p>
          * 如果起始数大于结尾数,返回数字起始数
          * @param start
          *          起始数
          * @param end
         *          结尾数
          * @return 正整数
          */
    public static int getRandomInt(final int start, final int end) {
        // Both ends are inclusive: (5, 8) becomes 5 + getRandomInt(3), so the result is 5, 6, 7 or
        // 8. When start is not below end, start is returned.
        return start < end ? start + getRandomInt(end - start) : start;
        }

    /**
     * 生成随机Boolean
     * @return
     *          true,false
     */
    public static boolean getRandomBoolean(){
        return random.nextBoolean();
        }
        
        /**
     * 获取number的绝对值
         * <p>
         * 若number为负数,返回-number。
         * <p>
         * 为0或正数,返回number本身。
          */
    public static int getAbsolute(final int number) {
        // Negating Integer.MIN_VALUE overflows back to itself, so that one input comes back
        // negative.
        return number < 0 ? -number : number;
        }
        
        /**
     * 获取number的绝对值
         * <p>
         * 若number为负数,返回-number。
         * <p>
         * 为0或正数,返回number本身。
          */
    public static float getAbsolute(final float number) {
            return number < 0 ? -number : number;
    }
    
        /**
          * 获取int型整数的长度
          * @param number
          *          数字
          * @return 长度
          */
    public static byte getIntLength(final int number) {
        // Counts decimal digits by repeated division: 1234 goes to 123, 12, 1, 0, giving 4. Zero
        // gives 1, and for negatives the sign is not counted, so -45 gives 2.
        return getIntLength(number, (byte) 0);
        }
        
        /**
          * 递归计算位数
          * @param number
          *          数字
          * @param length
          *          长度
          * @return length+1 / 1
          */
    private static byte getIntLength(final int number, byte length) {
        // Reaching zero with length still 0 means the original number was 0, which is counted as
        // one digit.
        return number == 0 ? (byte) (length == 0 ? 1 : length) : getIntLength(
                    number / 10, (byte) (length + 1));
        }
        
        /**
         * 计算sin，角度。
         * @param angle
         *          角度。
         * @return sin(angle);
         */
        public static double sin(final double angle){
                // Converts degrees to radians before calling Math.sin, so sin(30) gives 0.5 within
                // double precision.
                return Math.sin(Math.PI * angle / 180d);
        }
        
        /**
         * 计算cos，角度。
         * @param angle
         *          角度。
         * @return cos(angle);
         */
        public static double cos(final double angle){
                return Math.cos(Math.PI * angle / 180d);
        }
        
        /**
     * 点与矩形碰撞判断
     * @param point_X
     *          点左上角X
     * @param point_Y
     *          点左上角Y
     * @param rectangle_X
     *          矩形左上角X
     * @param rectangle_Y
     *          矩形左上角Y
     * @param rectangle_W
     *          矩形宽
     * @param rectangle_H
     *          矩形高
     * @return 
     * <p>
     * <li>true:碰撞。
     * <p>
     * <li>false:不碰撞。
          */
    public static boolean isHit_pointToRectangle(final float point_X,
            final float point_Y, final float rectangle_X,
            final float rectangle_Y, final int rectangle_W,
            final int rectangle_H) {
        // A negative width or height is logged and treated as no hit.
        if (rectangle_W < 0 || rectangle_H < 0) {
            LogTool.logE("矩形的长、宽不能小于0");
            return false;
        }
        // Edges are inclusive: for a rectangle at (10,10) of size 20 by 20, the point (30,30)
        // counts as a hit.
        if (point_X < rectangle_X || point_X > rectangle_X + rectangle_W
                        || point_Y < rectangle_Y
                        || point_Y > rectangle_Y + rectangle_H) {
                // 不碰撞
                return false;
        }
        return true;
    }
        
    
        /**
     * 点与矩形碰撞判断
     * @param point_X
     *          点左上角X
     * @param point_Y
     *          点左上角Y
     * @param rectangle_X
     *          矩形左上角X
     * @param rectangle_Y
     *          矩形左上角Y
     * @param rectangle_W
     *          矩形宽
     * @param rectangle_H
     *          矩形高
     * @param anchor
     *          矩形锚点
     * @return 
     * <p>
     * <li>true:碰撞。
     * <p>
     * <li>false:不碰撞。
          */
    public static boolean isHit_pointToRectangle(final float point_X,
            final float point_Y, final float rectangle_X,
            final float rectangle_Y, final int rectangle_W,
            final int rectangle_H, int anchor) {
        
        // 矩形锚点：8右，1水平居中，0x20底，2垂直居中
        float rectangleX = rectangle_X;
        float rectangleY = rectangle_Y;
        // Flag 8 (right) wins over flag 1 (horizontal centre) when both are set. Centring halves
        // the width with a shift, so an odd width of 21 moves the left edge by 10.
        if ((anchor & 8) == 8) {
                rectangleX -= rectangle_W;
        } else if ((anchor & 1) == 1) {
                rectangleX -= rectangle_W >> 1;
        }

        // Flag 0x20 (bottom) likewise wins over flag 2 (vertical centre). For example, anchor
        // 8|0x20 at (100,50) with size 20 by 10 gives a top-left corner of (80,40).
        if ((anchor & 0x20) == 0x20) {
                rectangleY -= rectangle_H;
        } else if ((anchor & 2) == 2) {
                rectangleY -= rectangle_H >> 1;
        }
        return isHit_pointToRectangle(point_X, point_Y, rectangleX,
                        rectangleY, rectangle_W, rectangle_H);
        }
    
        /**
     * 矩形与矩形碰撞判断
     * @param rectangle_1_X
     *          矩形1左上角X
     * @param rectangle_1_Y
     *          矩形1左上角Y
     * @param rectangle_1_W
     *          矩形1宽
     * @param rectangle_1_H
     *          矩形1高
     * @param rectangle_2_X
     *          矩形2左上角X
     * @param rectangle_2_Y
     *          矩形2左上角Y
     * @param rectangle_2_W
     *          矩形2宽
     * @param rectangle_2_H
     *          矩形2高
     * @return 
     * <p>
     * <li>true:碰撞。
     * <p> 
     * <li>false:不碰撞。
          */
    public static boolean isHit_rectangleToRectangle(float rectangle_1_X, 
            float rectangle_1_Y, int rectangle_1_W, int rectangle_1_H, 
            float rectangle_2_X, float rectangle_2_Y, int rectangle_2_W,
            int rectangle_2_H) {
        // TODO 完成此方法体
        return true;
        }
        
        /**
     * 矩形与矩形碰撞判断
     * @param rectangle_1_X
     *          矩形1左上角X
     * @param rectangle_1_Y
     *          矩形1左上角Y
     * @param rectangle_1_W
     *          矩形1宽
     * @param rectangle_1_H
     *          矩形1高
     * @param rectangle_1_Anchor
     *          矩形1的锚点
     * @param rectangle_2_X
     *          矩形2左上角X
     * @param rectangle_2_Y
     *          矩形2左上角Y
     * @param rectangle_2_W
     *          矩形2宽
     * @param rectangle_2_H
     *          矩形2高
     * @param rectangle_2_Anchor
     *          矩形2的锚点
     * @return 
     * <p>
     * <li>true:碰撞。
     * <p> 
     * <li>false:不碰撞。
          */
    public static boolean isHit_rectangleToRectangle(float rectangle_1_X, 
            float rectangle_1_Y, int rectangle_1_W, int rectangle_1_H, int rectangle_1_Anchor, 
            float rectangle_2_X, float rectangle_2_Y, int rectangle_2_W,
            int rectangle_2_H,int rectangle_2_Anchor) {
        // 矩形锚点：8右，1水平居中，0x20底，2垂直居中
        float rectangle1X = rectangle_1_X;
        // Each rectangle's anchored point is turned into its top-left corner with the same flag
        // rules as the point test, and the result is passed to the top-left overload.
        float rectangle1Y = rectangle_1_Y;
        if ((rectangle_1_Anchor & 8) == 8) {
                rectangle1X -= rectangle_1_W;
        } else if ((rectangle_1_Anchor & 1) == 1) {
                rectangle1X -= rectangle_1_W >> 1;
        }
        if ((rectangle_1_Anchor & 0x20) == 0x20) {
                rectangle1Y -= rectangle_1_H;
        } else if ((rectangle_1_Anchor & 2) == 2) {
                rectangle1Y -= rectangle_1_H >> 1;
        }
        float rectangle2X = rectangle_2_X;
        float rectangle2Y = rectangle_2_Y;
        if ((rectangle_2_Anchor & 8) == 8) {
                rectangle2X -= rectangle_2_W;
        } else if ((rectangle_2_Anchor & 1) == 1) {
                rectangle2X -= rectangle_2_W >> 1;
        }
        if ((rectangle_2_Anchor & 0x20) == 0x20) {
                rectangle2Y -= rectangle_2_H;
        } else if ((rectangle_2_Anchor & 2) == 2) {
                rectangle2Y -= rectangle_2_H >> 1;
        }
        return isHit_rectangleToRectangle(rectangle1X, rectangle1Y, rectangle_1_W, 
                rectangle_1_H, rectangle2X, rectangle2Y, rectangle_2_W, rectangle_2_H);
        }
        
        /**
     * 圆形与圆形碰撞判断
     * @param centre_1_X
     *          圆心1X
     * @param centre_1_Y
     *          圆心1Y
     * @param centre_1_R
     *          半径1R
     * @param centre_2_X
     *          圆心2X
     * @param centre_2_Y
     *          圆心2Y
     * @param centre_2_R
     *          半径2R
     * @return
     */
        public static boolean isHit_circleToCircle(float centre_1_X,
                float centre_1_Y, int centre_1_R, float centre_2_X,
                float centre_2_Y, int centre_2_R) {

                // 考虑半径不可小于0，直接输出
                if (centre_1_R < 0 || centre_2_R < 0) {
                        // A negative radius is logged and reported as no collision.
                        LogTool.logE("半径不能小于0。");
                        return false;
                } else {
                        // Compares squared distances, so no square root is needed, and touching
                        // circles count as colliding: centres 10 apart with radii 3 and 7 give 100
                        // <= 100.
                        if ((Math.pow(Math.abs(centre_1_X - centre_2_X), 2)) + 
                                        (Math.pow(Math.abs(centre_1_Y - centre_2_Y), 2)) <= 
                                        ((centre_1_R + centre_2_R) * (centre_1_R + centre_2_R))) {
                                return true;
                        } else {
                                return false;
                        }
                }

        }
        
        
        /**
     * 两个圆的方位，
     * @param centre_1_X
     *          圆1X
     * @param centre_1_Y
     *          圆1Y
     * @param centre_2_X
     *          圆2X
     * @param centre_2_Y
     *          圆2Y
     * @return
     *          -1表示两圆重合，-2表示没有检测出方位。
     *          0是圆2在圆1正上。
     *          90是圆2在圆1正右。
     *          180是圆2在圆1正下。
     *          270是圆2在圆1正左。
     */
        public static short checkPosition_circleToCircle(float
                centre_1_X, float centre_1_Y, float centre_2_X,
                float centre_2_Y) {
        // Only the centres matter here. Angles are measured clockwise from straight up, with a
        // smaller Y meaning higher, so 0 is above, 90 right, 180 below and 270 left. Axis-aligned
        // cases return directly before the table lookup.
        if (centre_1_X == centre_2_X && centre_1_Y == centre_2_Y) {
                // 重合
            return -1;
                } else {// 判断圆2在圆1的方位
                        // 圆2在圆1的方位。
                        // 0右上，1右下，2左下，3左上。
                        byte centre2OnCentre1Position = 0;
                        // 是否包括在四个象限范围之中。
            if (centre_1_X > centre_2_X) {
                                // The quadrant code is 0 for upper right, 1 for lower right, 2 for
                                // lower left and 3 for upper left, and it picks both the base
                                // angle (code * 90) and whether the table angle is mirrored.
                                if (centre_1_Y > centre_2_Y) {// 此圆在
                                                                                                // centre
                                                                                                // 左上
                    centre2OnCentre1Position = 3;
                                } else if (centre_1_Y < centre_2_Y) {// 此圆在
                                                                                                                // centre
                                                                                                                // 左下
                    centre2OnCentre1Position = 2;
                                } else {
                                        // 在此圆左侧水平看齐
                                        return 270;
                                }
                        } else if (centre_1_X < centre_2_X) {
                                if (centre_1_Y > centre_2_Y) {// 此圆在
                                                                                                // centre
                                                                                                // 右上
                    centre2OnCentre1Position = 0;
                                } else if (centre_1_Y < centre_2_Y) {// 此圆在
                                                                                                                // centre
                                                                                                                // 右下
                    centre2OnCentre1Position = 1;
                                } else {
                                        // 在此圆右侧水平看齐
                                        return 90;
                                }
                        } else if (centre_1_Y > centre_2_Y) {
                                // 正上
                    return 0;
                        } else if (centre_1_Y < centre_2_Y) {
                                // 正下
                    return 180;
                        }

                        // 获取斜边a，b平方相加，开根算斜边c。
                        float a;
                        float b;
                        // a and b are the absolute horizontal and vertical offsets; both are
                        // non-zero here, because the axis cases have already returned.
                        if (centre_1_X - centre_2_X > 0) {
                                a = centre_1_X - centre_2_X;
                        } else {
                                a = centre_2_X - centre_1_X;
                        }
                        if (centre_1_Y - centre_2_Y > 0) {
                                b = centre_1_Y - centre_2_Y;
                        } else {
                                b = centre_2_Y - centre_1_Y;
                        }
                double c = Math.sqrt((a * a) + (b * b));
                        // 挨个查询数组，查询符合角度
            for (byte i = 0; i < SIN.length; i++) {
                                // a/c is the sine of the angle from the vertical axis, scaled by
                                // 65536 to match SIN; because b > 0, it stays below 65536, so some
                                // entry always exceeds it.
                                double sin = 65536f * a / c;
                                try {
                // 第一个大于该sin值的元素的前一个角度即为所求角度，奇数象限反向计算
                if(sin<SIN[i]){
                                                // The first entry above the value gives the floor
                                                // angle i-1. For dx=+10, dy=-10 the value is about
                                                // 46341, SIN[46] is the first larger entry, and the
                                                // result is 45. Odd quadrants mirror it: for dx=+10,
                                                // dy=+10 the result is 90-45+90 = 135.
                                                return (short)((centre2OnCentre1Position % 2 == 1 ? 90 - (i - 1) : i - 1)
                                                                + centre2OnCentre1Position * 90);
                                        }
                                } catch (ArrayIndexOutOfBoundsException e) {
                                        LogTool.logE("没有检测出正确方位。");
                                        return -2;
                                }
                        }
                        LogTool.logE("没有检测出正确方位。");
                        return -2;
                }
        }
        
        public static boolean hasInterface(Object obj, Class<?> interfaceName){
                // obj must not be null, because its runtime class is taken before delegating.
                return AlgorithmTool.hasInterface(obj.getClass(), interfaceName);
        }
        /**
          * 判断类实现了接口类
          * @param orgClassType
          *          所源类
          * @param classType
          *          准备判断是否实现了的接口类
          * @return true/false
         */
        public static boolean hasInterface(final Class<?> orgClassType, final Class<?> classType){
                // 源类为空则返回false
        if(orgClassType==null){
                        // A null class ends the search with false; this happens past Object's
                        // superclass and when recursing into an interface, whose getSuperclass()
                        // is null. Otherwise each directly implemented interface is searched
                        // recursively, so super-interfaces are found too, and then the superclass
                        // chain is searched.
                        return false;
                // 源类不为空,并且不是准备判断是否实现了的接口类,
                }else if(orgClassType!=classType){
                        // 获取源类实现的所有接口
               Class<?>[] types = orgClassType.getInterfaces();
               // 判断接口空
               if(types!=null){
                       // 遍历所有的接口，
                       for(byte i=0;i<types.length;i++){
                   // 判断源类的所有接口的类中是否有准备判断是否实现了的接口类
                   if(hasInterface(types[i], classType)){
                       return true;
                   }
               }
               }
               // 遍历父类的父类。
                return hasInterface(orgClassType.getSuperclass(), classType);
        }
        // Reached only when orgClassType equals classType. Because every recursion level runs this
        // equality check, passing a superclass as classType also gives true.
        return true;
        }
        
        /**
     * 通过起始点，和终点按抛物线公式设置抛物线。
     * @param currentX
     *          当前点X值
     * @param currentY
     *          当前点Y值
     * @param destX
     *          终点X值
     * @param destY
     *          终点Y值
     * @param changeX
     *          手动操作改变X。一般控制X递增，Y自动算出。
     * @param maxH
     *          距离目标最大的高度，反方向x变化，若适当大小，就可能产生悬浮现象。
     * @return 抛物线下一个点的Y值
     */
        public static float setParabola(float currentX, float currentY, 
                        float destX, float destY, float changeX, float maxH){
                float a;
                float b;
                float c;
                float ddy;
                // The curve is y = a*x*x + b*x + c through three points: the current point, the
                // destination, and a point at their X midpoint lying maxH above the higher of the
                // two (above means a smaller Y).
                float ddx = (destX - currentX)/2+currentX;
                if(currentY<destY){
                        ddy = currentY - maxH;
                }else{
                        ddy = destY -maxH;
                }
                // a and b are solved by eliminating c between the three points, and c then comes
                // from the current point. currentX equal to destX makes the divisors zero, so the
                // float result is infinite or NaN rather than an exception.
                a = (((ddy-currentY)*(destX-ddx)-(destY-ddy)*(ddx-currentX))/
                        ((ddx*ddx-currentX*currentX)*(destX-ddx)-(destX*destX-ddx*ddx)*(ddx-currentX)));
                b = (ddy-currentY-(ddx*ddx-currentX*currentX)*a)/(ddx-currentX);
                c = currentY-(a*currentX*currentX)-b*currentX;
                // Example: current (0,100), destination (100,100) and maxH 50 give the points
                // (0,100), (50,50) and (100,100), so a=0.02, b=-2 and c=100. changeX=25 then
                // returns 62.5.
                return a*changeX*changeX+b*changeX+c;
        }
        
        /**
         * 计算该点向另一个点移动一动后的坐标
         * @param startX
         * @param startY
         * @param endX
         * @param endY
         * @param distance
         * @return
         */
        public static float[] pointToPonit(float startX,float startY,float endX,float endY,float distance){
                // 起点小于终点，X轴向+方向移动。
                if (startX < endX) {
                        // Each axis moves by the full distance on its own and stops exactly at the
                        // target, so diagonal steps are longer than distance. From (0,0) toward
                        // (10,3) with distance 5, the result is (5,3). An axis already equal to
                        // its target does not move.
                        startX+=distance;
                        // 若是移动量将起始X改变量加出了终点X，直接将X置为终点X。
                        if(startX>endX)
                                startX = endX;
                        // 终点小于起点，X轴向-方向移动。
                } else if (startX > endX) {
                        startX-=distance;
                        if(startX<endX)
                                startX = endX;
                }
        
                //Y
                // 起点小于终点，Y轴向+方向移动。
                if (startY < endY) {
                        startY += distance;
                        // 若是移动量将起始Y改变量加出了终点Y，直接将Y置为终点Y。
                        if(startY>endY)
                                startY = endY;
                        // 终点小于起点，Y轴向-方向移动。
                } else if (startY > endY) {
                        startY-=distance;
                        if(startY<endY)
                                startY = endY;
                } 
                // Returns a new array; the caller's coordinates are not changed.
                return new float[]{startX,startY};
        }
        
        /**
          * 判断两个浮点型数字是否相等
          * @param number1
          *          数字1
         * @param number2
          *          数字2
         */
        public static boolean isEqual(final float number1, final float number2){
                // The test is strict: values exactly 0.001 apart count as different.
                return getAbsolute(number1 - number2) < 0.001f;
        }
        
        /**
          * 判断两个浮点型数字是否相等
          * @param number1
          *          数字1
          * @param number2
          *          数字2
          * @param accuracy
          *          精度
          */
        public static boolean isEqual(final float number1, final float number2, final float accuracy){
                return getAbsolute(number1 - number2) < accuracy;
        }
        
        /**
          * 浮点数字四舍五入
          * @param number
          *                              <p>
          * @return
          */
        public static int getRounding(final float number){
                // Takes the fractional part with % 1 and rounds half up for non-negative input:
                // 2.5 gives 3 and 2.49 gives 2.
                return (number % 1) >= 0.5 ? (int) number + 1: (int) number;
        }
        
        public static int getJuli(float x,float y,float destX,float destY){
                float a;
                if(x>destX){
                        a =x-destX;
                }else{
                        a = destX - x;
                }
                float b;
                if(y>destY){
                        b = y - destY;
                }else{
                        b = destY - y;
                }
                // Euclidean distance cut down to an int: (0,0) to (3,4) gives 5, and (0,0) to
                // (1,1) gives 1.
                float temp = (float) Math.sqrt(a * a + b * b);
                int cc = (int) temp;
                return cc;
        }
        
}
