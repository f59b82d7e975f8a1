/*
 * Turns flat entity lists into new row lists without changing the inputs. Two methods pair items
 * two to a row; course rows are followed by comment rows. The third puts a publish row ahead of
 * the comment rows. A type value on each row marks its kind.
 */
package com.daldabex.dashengloan.util;

import com.daldabex.dashengloan.entity.PCourseDetailCourseEntity;
import com.daldabex.dashengloan.entity.PMyCommentEntity;
import com.daldabex.dashengloan.entity.PSchoolDetailCourseEntity;
import com.daldabex.dashengloan.entity.VCommentEntity;
import com.daldabex.dashengloan.entity.VCourseDetailEntity;
import com.daldabex.dashengloan.entity.VPublishMsgEntity;
import com.daldabex.dashengloan.entity.VSchoolDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class ParseUtil {

    /**
     * 将 PEntity 集合转换成 VEntity 集合，每两项合为一行
     *
     * @param pList 原数据
     */
    public static final ArrayList<VSchoolDetailEntity> parseSchoolDetail(List<PSchoolDetailCourseEntity> pList) {
        // pList must not be null, since size is called on it. With an odd count, the last row has
        // no rightEntity: for example, 5 items give 3 rows, and the third holds only item 4.
        ArrayList<VSchoolDetailEntity> vList = new ArrayList<VSchoolDetailEntity>();
        int sz = pList.size();
        for (int i = 0; i < sz; i = i + 2) {
            VSchoolDetailEntity row = new VSchoolDetailEntity();
            row.leftEntity = pList.get(i);
            if (i + 1 < sz) {
                row.rightEntity = pList.get(i + 1);
            }
            vList.add(row);
        }

        return vList;
    }

    /**
     * 将 PEntity 集合转换成 VEntity 集合，课程每两项合为一行，其后追加最多两条点评
     *
     * @param cpList 课程数据
     * @param cvList 点评数据
     */
    public static final ArrayList<VCourseDetailEntity> parseCourseDetail(List<PCourseDetailCourseEntity> cpList, List<VCommentEntity> cvList) {
        // type 0 marks course rows and type 1 comment rows. cpList must not be null, while cvList
        // may be.
        ArrayList<VCourseDetailEntity> vList = new ArrayList<VCourseDetailEntity>();
        int cPListSz = cpList.size();
        for (int i = 0; i < cPListSz; i = i + 2) {
            VCourseDetailEntity courseRow = new VCourseDetailEntity();
            courseRow.leftEntity = cpList.get(i);
            courseRow.type = 0;
            if (i + 1 < cPListSz) {
                courseRow.rightEntity = cpList.get(i + 1);
            }
            vList.add(courseRow);
        }

        if (cvList != null && cvList.size() > 0) {
            int cVListSz = cvList.size();
            // At most two comment rows are added: 5 comments give rows for the first two, and 1
            // comment gives one row.
            cVListSz = cVListSz > 2 ? 2 : cVListSz;
            for (int i = 0; i < cVListSz; i++) {
                VCourseDetailEntity commentRow = new VCourseDetailEntity();
                commentRow.type = 1;
                commentRow.commentEntity = cvList.get(i);
                vList.add(commentRow);
            }
        } else {
            // With no comments, one type-1 row flagged isEmpty is still added; e.g. 3 courses and
            // a null cvList give 2 course rows plus this row.
            VCourseDetailEntity commentRow = new VCourseDetailEntity();
            commentRow.type = 1;
            commentRow.isEmpty = true;
            vList.add(commentRow);
        }
        return vList;
    }

    /**
     * 将点评留言解析到List头部
     */
    public static final ArrayList<VCommentEntity> getVCommentList(List<PMyCommentEntity> cpList, VPublishMsgEntity cvEntity) {
        ArrayList<VCommentEntity> vList = new ArrayList<VCommentEntity>();
        // With a publish entity, it comes first as type 2 and carries isFirst, and the comments
        // follow as type 1 without it. Without one, the first comment carries isFirst instead, so
        // exactly one row is flagged whenever the result is not empty.
        if (cvEntity != null) {
            VCommentEntity publishEntity = new VCommentEntity();
            publishEntity.type = 2;
            publishEntity.vEntity = cvEntity;
            publishEntity.isFirst = true;
            vList.add(publishEntity);
            if (cpList != null && cpList.size() > 0) {
                for (int i = 0; i < cpList.size(); i++) {
                    VCommentEntity vCommentEntity = new VCommentEntity();
                    vCommentEntity.type = 1;
                    vCommentEntity.mEntity = cpList.get(i);
                    vList.add(vCommentEntity);
                }
            }

        } else {
            if (cpList != null && cpList.size() > 0) {
                for (int i = 0; i < cpList.size(); i++) {
                    VCommentEntity vCommentEntity = new VCommentEntity();
                    vCommentEntity.type = 1;
                    vCommentEntity.mEntity = cpList.get(i);
                    if (i == 0) {
                        vCommentEntity.isFirst = true;
                    }
                    vList.add(vCommentEntity);
                }
            }

        }
        // An empty list comes back when cvEntity is null and cpList is null or empty.
        return vList;
    }

}
